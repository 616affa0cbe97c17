#!/bin/sh
# Unpacks the AARs that Maven copied, puts their classes on the class path, and makes R and the
# resource APK with Debian's aapt. Called by the pom in generate-sources: sh aapt.sh <target dir>.
set -e
T=$1
B=$(pwd)
AARS=$T/aars
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for f in $AARS/*.aar; do
    d=${f%.aar}
    if [ ! -d $d ]; then
        mkdir $d && (cd $d && unzip -qo $f)
        if [ -f $d/classes.jar ]; then (cd $T/classes && unzip -qo $d/classes.jar -x 'META-INF/*' || [ $? -eq 11 ]); fi
    fi
done
RES=""
PKGS=""
for a in com.android.support.appcompat-v7:android.support.v7.appcompat \
         com.android.support.support-compat:android.support.compat \
         com.android.support.recyclerview-v7:android.support.v7.recyclerview \
         com.android.support.coordinatorlayout:android.support.coordinatorlayout \
         com.android.support.support-media-compat:android.support.mediacompat \
         uk.co.chrisjenx.calligraphy:uk.co.chrisjenx.calligraphy; do
    RES="$RES -S $AARS/${a%%:*}/res"
    PKGS="$PKGS:${a#*:}"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $RES \
    --extra-packages ${PKGS#:} -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.rennonia\n' \
    $T/resources.ap_ $B/src/main/AndroidManifest.xml $B/src/main/assets \
    > $T/test-classes/com/android/tools/test_config.properties
