// Stand-in for the dianru SDK's list settings (com.sellevo.dr.view.assist), which is not served:
// the image a pull-to-refresh header shows. Two settings with the same image are equal.
package com.sellevo.dr.view.assist;

public class AssistConfig {
    private final String imageUrl;

    public AssistConfig(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AssistConfig)) {
            return false;
        }
        String other = ((AssistConfig) o).imageUrl;
        return imageUrl == null ? other == null : imageUrl.equals(other);
    }

    @Override
    public int hashCode() {
        return imageUrl == null ? 0 : imageUrl.hashCode();
    }
}
