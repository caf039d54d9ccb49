/*
 * Robolectric test of the web screen in both modes: loading a page by address while keeping the
 * supplied title, and showing inline HTML that takes its title from the page.
 */
package com.brarivik.base_module.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarivik.base_module.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Ui;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The web page the ECG modules open for their measuring instructions: a page by address, or inline HTML. */
@RunWith(HospitalTestRunner.class)
public class ActivityX5WebTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /**
     * The WebView is the first child of the wv container, not the container view itself.
     */
    private static android.webkit.WebView web(ActivityX5Web a) {
        return (android.webkit.WebView) ((ViewGroup) a.findViewById(R.id.wv)).getChildAt(0);
    }

    @Test
    public void anInstructionsPageKeepsItsTitleAndInlineHtmlIsShown() throws Exception {
        String url = "http://127.0.0.1:" + HospitalTestRunner.server().port() + "/help/ecg.html";
        Bundle bundle = new Bundle();
        bundle.putString("web_title", "测量说明");
        bundle.putInt("web_type", ActivityX5Web.TYPE_WEB);
        bundle.putString("web_url", url);
        ActivityX5Web.newInstance(Ui.start(FragmentActivity.class, new Intent()), bundle);
        ActivityX5Web a = Ui.next(ActivityX5Web.class);
        // In URL mode, the bundle's address is what gets loaded.
        assertEquals(url, shadowOf(web(a)).getLastLoadedUrl());
        shadowOf(web(a)).getWebChromeClient().onReceivedTitle(web(a), "页面自己的标题");
        // A title reported by the page does not replace the supplied web_title.
        assertEquals("测量说明", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());

        Bundle html = new Bundle();
        html.putInt("web_type", ActivityX5Web.TYPE_HTML);
        html.putString("web_html_data", "<p>单导心电</p>");
        ActivityX5Web b = Ui.start(ActivityX5Web.class, new Intent().putExtras(html));
        // In HTML mode, the string is loaded through loadDataWithBaseURL.
        assertEquals("<p>单导心电</p>", shadowOf(web(b)).getLastLoadDataWithBaseURL().data);
        shadowOf(web(b)).getWebChromeClient().onReceivedTitle(web(b), "单导心电");
        // With no web_title supplied, the title the page reports is shown.
        assertEquals("单导心电", ((TextView) b.findViewById(R.id.tv_title)).getText().toString());
    }
}
