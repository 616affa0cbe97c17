// Stand-in for the Umeng share SDK's global switches (com.umeng.socialize): whether a share shows
// its editor, a progress dialog and a result toast. The stand-in's ShareAction shows none of
// them, so nothing reads these.
package com.umeng.socialize;

public class Config {
    public static boolean OpenEditor;
    public static boolean isShowDialog;
    public static boolean IsToastTip;
}
