/*
 * Holds the settings of a countdown timer widget, collected through a fluent Builder and read back
 * through getters. build() first normalizes the builder: it drops invalid sizes, out-of-range
 * modes and animation values that have no effect. It then wraps the builder itself rather than
 * copying it, so every getter reads the builder's live fields. AnimationOptions is a nested fluent
 * holder that records whether any setter ran, which lets normalize discard an options object
 * nobody filled in. TimerMode lists the three mode values that normalize accepts.
 */
package com.rennonia.library.widget.countdownTimer;

public class CountdownConfig {

    /**
     * Shared, not copied: setter calls on the same builder after build() change what these getters
     * return, and every config built from one builder sees the same values.
     */
    private Builder config;

    /**
     * Reached through build(), which normalizes the builder before passing it here.
     */
    private CountdownConfig(Builder config) {
        this.config = config;
    }

    /**
     * Null when setStartSize was never called or got zero or less; e.g. setStartSize(-2f) leaves
     * this null after build().
     */
    public Float getStartSize() {
        return config.startSize;
    }

    public Integer getStartCount() {
        return config.startCount;
    }

    /**
     * Boxed getters return null for settings never set, so a caller writing if
     * (config.isAutoStart()) needs a null check to avoid an unboxing NullPointerException.
     */
    public Boolean isAutoStart() {
        return config.autoStart;
    }

    public Float getSizeStep() {
        return config.sizeStep;
    }

    public Integer getEndCount() {
        return config.endCount;
    }

    public Boolean isHideOnEnd() {
        return config.hideOnEnd;
    }

    public String getTitle() {
        return config.title;
    }

    public String getSubtitle() {
        return config.subtitle;
    }

    public String getButtonText() {
        return config.buttonText;
    }

    public String getDescription() {
        return config.description;
    }

    public String getFooter() {
        return config.footer;
    }

    public String getHint() {
        return config.hint;
    }

    /**
     * One of the TimerMode values 0 to 2, or null when unset or out of range; setMode(3) and
     * setMode(-1) both read back as null.
     */
    public Integer getMode() {
        return config.mode;
    }

    public Float getOffsetX() {
        return config.offsetX;
    }

    public Float getOffsetY() {
        return config.offsetY;
    }

    public Float getPadding() {
        return config.padding;
    }

    public Float getMarginLeft() {
        return config.marginLeft;
    }

    public Float getMarginTop() {
        return config.marginTop;
    }

    public Float getMarginRight() {
        return config.marginRight;
    }

    public Float getMarginBottom() {
        return config.marginBottom;
    }

    public Float getWidth() {
        return config.width;
    }

    public Float getHeight() {
        return config.height;
    }

    public Float getRadius() {
        return config.radius;
    }

    public Boolean isShowTitle() {
        return config.showTitle;
    }

    public Boolean isShowSubtitle() {
        return config.showSubtitle;
    }

    public Boolean isShowButton() {
        return config.showButton;
    }

    public Boolean isShowDescription() {
        return config.showDescription;
    }

    public Boolean isShowFooter() {
        return config.showFooter;
    }

    /**
     * Null when no options were set or none of their setters ran; otherwise the caller's own
     * object, already trimmed in place by normalize.
     */
    public AnimationOptions getOptions() {
        return config.options;
    }

    public static class AnimationOptions {

        /**
         * Raised by every setter, even one given null; normalize checks it before its own setter
         * calls raise it too.
         */
        private boolean modified = false;
        private Integer initialCount;
        private Float initialScale;
        private Integer stepCount;
        private Float stepScale;
        private Float stepOffset;
        private Float finalScale;
        private Integer maxCount;
        private Float maxScale;
        private Boolean ended;
        private Boolean looping;

        public AnimationOptions() {
        }

        public AnimationOptions setInitialCount(Integer initialCount) {
            this.modified = true;
            this.initialCount = initialCount;
            return this;
        }

        public AnimationOptions setInitialScale(Float initialScale) {
            this.modified = true;
            this.initialScale = initialScale;
            return this;
        }

        public AnimationOptions setFinalScale(Float finalScale) {
            this.modified = true;
            this.finalScale = finalScale;
            return this;
        }

        public AnimationOptions setLooping(Boolean looping) {
            this.modified = true;
            this.looping = looping;
            return this;
        }

        public AnimationOptions setMaxCount(Integer maxCount) {
            this.modified = true;
            this.maxCount = maxCount;
            return this;
        }

        public AnimationOptions setMaxScale(Float maxScale) {
            this.modified = true;
            this.maxScale = maxScale;
            return this;
        }

        public AnimationOptions setEnded(Boolean ended) {
            this.modified = true;
            this.ended = ended;
            return this;
        }

        public AnimationOptions setStepCount(Integer stepCount) {
            this.modified = true;
            this.stepCount = stepCount;
            return this;
        }

        public AnimationOptions setStepOffset(Float stepOffset) {
            this.modified = true;
            this.stepOffset = stepOffset;
            return this;
        }

        public AnimationOptions setStepScale(Float stepScale) {
            this.modified = true;
            this.stepScale = stepScale;
            return this;
        }


        public Integer getInitialCount() {
            return initialCount;
        }

        public Integer getMaxCount() {
            return maxCount;
        }

        public Float getMaxScale() {
            return maxScale;
        }

        public Boolean isLooping() {
            return looping;
        }

        public Float getFinalScale() {
            return finalScale;
        }

        public Float getInitialScale() {
            return initialScale;
        }

        public Boolean isEnded() {
            return ended;
        }

        public Integer getStepCount() {
            return stepCount;
        }

        public Float getStepOffset() {
            return stepOffset;
        }

        public Float getStepScale() {
            return stepScale;
        }

    }

    /**
     * Fields stay null until their setter runs, which is how normalize and the getters tell an
     * unset option from a set one; build() normalizes in place and hands this same object to the
     * config.
     */
    public static class Builder {

        private Float startSize;
        private Integer startCount;
        private Boolean autoStart;
        private Float sizeStep;
        private Integer endCount;
        private Boolean hideOnEnd;
        private String title;
        private String subtitle;
        private String buttonText;
        private String description;
        private String footer;
        private String hint;

        private Integer mode;
        private Float offsetX;
        private Float offsetY;
        private Float padding;
        private Float marginLeft;
        private Float marginTop;
        private Float marginRight;
        private Float marginBottom;

        private Float width;
        private Float height;

        private Float radius;
        private Boolean showTitle;
        private Boolean showSubtitle;
        private Boolean showButton;
        private Boolean showDescription;
        private Boolean showFooter;

        private AnimationOptions options;

        public CountdownConfig.Builder setStartSize(float startSize) {
            this.startSize = startSize;
            return this;
        }

        public CountdownConfig.Builder setStartCount(int startCount) {
            this.startCount = startCount;
            return this;
        }

        public CountdownConfig.Builder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public CountdownConfig.Builder setSizeStep(float sizeStep) {
            this.sizeStep = sizeStep;
            return this;
        }

        public CountdownConfig.Builder setEndCount(int endCount) {
            this.endCount = endCount;
            return this;
        }

        public CountdownConfig.Builder setHideOnEnd(boolean hideOnEnd) {
            this.hideOnEnd = hideOnEnd;
            return this;
        }

        public CountdownConfig.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CountdownConfig.Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public CountdownConfig.Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public CountdownConfig.Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public CountdownConfig.Builder setFooter(String footer) {
            this.footer = footer;
            return this;
        }

        public CountdownConfig.Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public CountdownConfig.Builder setOffsetX(float offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public CountdownConfig.Builder setOffsetY(float offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public CountdownConfig.Builder setPadding(float padding) {
            this.padding = padding;
            return this;
        }

        public CountdownConfig.Builder setMarginLeft(float marginLeft) {
            this.marginLeft = marginLeft;
            return this;
        }

        public CountdownConfig.Builder setMarginTop(float marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public CountdownConfig.Builder setMarginRight(float marginRight) {
            this.marginRight = marginRight;
            return this;
        }

        public CountdownConfig.Builder setMarginBottom(float marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        public CountdownConfig.Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public CountdownConfig.Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public CountdownConfig.Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public CountdownConfig.Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * The show flags take a boxed Boolean, so passing null can reset a flag to unset, unlike
         * the primitive numeric setters.
         */
        public CountdownConfig.Builder setShowTitle(Boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public CountdownConfig.Builder setShowSubtitle(Boolean showSubtitle) {
            this.showSubtitle = showSubtitle;
            return this;
        }

        public CountdownConfig.Builder setShowButton(Boolean showButton) {
            this.showButton = showButton;
            return this;
        }

        public CountdownConfig.Builder setShowDescription(Boolean showDescription) {
            this.showDescription = showDescription;
            return this;
        }

        public CountdownConfig.Builder setShowFooter(Boolean showFooter) {
            this.showFooter = showFooter;
            return this;
        }

        /**
         * Stores the caller's object; build() modifies it through normalize, so the same options
         * passed to another builder arrive already trimmed.
         */
        public CountdownConfig.Builder setOptions(AnimationOptions options) {
            this.options = options;
            return this;
        }

        /**
         * Rewrites invalid or ineffective values to null in place. Non-positive startSize,
         * sizeStep and initialScale are cleared, and so are modes outside 0 to 2. An untouched
         * options object is dropped, and the looping and ended flags clear the values that depend
         * on them. The untouched check runs first because the later setter calls would raise the
         * modified flag. Example: options with only setMaxCount(5) pass the modified check;
         * looping is null, so maxCount is cleared and an object with every field null remains.
         */
        private void normalize() {
            if (this.startSize != null && this.startSize <= 0) {
                this.startSize = null;
            }
            if (this.sizeStep != null && this.sizeStep <= 0) {
                this.sizeStep = null;
            }
            // Drops an options object on which no setter ran; one that received only null values
            // is still kept, because modified tracks calls, not values.
            if (this.options != null && !this.options.modified) {
                this.options = null;
            }
            if (this.options != null) {
                final Boolean looping = this.options.isLooping();
                // A null looping counts as false, so maxCount and maxScale survive only when
                // setLooping(true) was called.
                if (looping == null || !looping) {
                    this.options.setMaxCount(null);
                    this.options.setMaxScale(null);
                }
                final Boolean ended = this.options.isEnded();
                // Same rule for ended: stepCount, stepScale and stepOffset are kept only with
                // setEnded(true); e.g. setEnded(false).setStepCount(3) leaves stepCount null.
                if (ended == null || !ended) {
                    this.options.setStepCount(null);
                    this.options.setStepScale(null);
                    this.options.setStepOffset(null);
                }
                // initialCount and finalScale are never checked; an initialScale of zero or less,
                // e.g. 0f, becomes null.
                if (this.options.getInitialScale() != null && this.options.getInitialScale() <= 0) {
                    this.options.setInitialScale(null);
                }
            }
            // Keeps exactly the three TimerMode values; e.g. mode 2 stays, mode 5 becomes null.
            if (this.mode != null && (this.mode < 0 || this.mode > 2)) {
                this.mode = null;
            }
        }

        /**
         * Can be called more than once; each call normalizes again and returns a new config
         * sharing this builder, so all configs from it reflect its latest state.
         */
        public CountdownConfig build() {
            this.normalize();
            return new CountdownConfig(this);
        }

    }

    /**
     * Named values for the mode setting, matching the 0 to 2 range that normalize keeps.
     */
    public static class TimerMode {

        public static final int MODE_FIRST = 0;
        public static final int MODE_SECOND = 1;
        public static final int MODE_THIRD = 2;
    }

}
