// Stand-in for the Toutiao ad SDK (no registry serves it): one dislike reason, by name.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
