/*
 * Callback pair that SDKUtils stores for page start and end events, each given a page name.
 */
package com.brarivik.base_module;

public interface onUMengPageCollectionListener {

    void onPageEnd(String pathgname);

    void onPageStart(String pathgname);
}
