package com.brarivik.hospitalonline.testing;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.brarivik.hospitalonline.ui.base.BaseFragment;

import java.util.Map;

/**
 * The main screen's home and follow tabs (HomeFragment, MyFocusFragment) are not in the build yet;
 * while a tab's class is absent, its route leads to an empty page, so MainActivity can be shown.
 */
public final class AbsentTabs {

    private AbsentTabs() {
    }

    public static class EmptyTab extends BaseFragment {
        @Override
        protected int getContentLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }
    }

    @SuppressWarnings("unchecked")
    public static void fill() throws Exception {
        Map<String, RouteMeta> routes = (Map<String, RouteMeta>) field("routes");
        String[][] tabs = {{"/fragment/home", "HomeFragment"}, {"/fragment/my/focus", "MyFocusFragment"}};
        for (String[] tab : tabs) {
            try {
                Class.forName("com.brarivik.hospitalonline.ui.fragment." + tab[1]);
            } catch (ClassNotFoundException absent) {
                routes.put(tab[0], RouteMeta.build(RouteType.FRAGMENT, EmptyTab.class, tab[0], "fragment", null, -1, Integer.MIN_VALUE));
            }
        }
    }

    private static Object field(String name) throws Exception {
        java.lang.reflect.Field f = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }
}
