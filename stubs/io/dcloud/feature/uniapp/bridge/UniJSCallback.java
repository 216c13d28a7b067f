// Stand-in for the uni-app runtime: a JS callback; the host hands the value to the page.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
