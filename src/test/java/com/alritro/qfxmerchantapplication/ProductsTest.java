/*
 * Drives the hot-product screens under Robolectric against a backend started before each test with
 * a signed-in account. The screens covered are the two-tab product list, a product's settlement
 * screen with its jump into WeChat, and the add flow that goes from store choice to package count
 * to package entry. Each test builds an activity and waits with Screens.waitUntil for backend data
 * to appear. It then asserts on the visible text gathered by the local texts helper or by
 * Screens.texts. page reaches a tab's view through the pager's FragmentPagerAdapter, so a tab can
 * be read without being on screen.
 */
package com.alritro.qfxmerchantapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alritro.qfxmerchantapplication.activity.AddBkActivity;
import com.alritro.qfxmerchantapplication.activity.PopularProductsActivity;
import com.alritro.qfxmerchantapplication.activity.PopularProductsBillsActivity;
import com.alritro.qfxmerchantapplication.fragment.AddBkPage.BkPackageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendStandIn;

/** Issue 7: hot products, a product's settlement and the add-hot-product steps. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
    /**
     * Assigned again by backend() before every test.
     */
    private BackendStandIn backend;

    /**
     * Starts the backend, signs in to store 2001 and calls StaffTest.freshTapGuard, all before any
     * click in the test.
     */
    @Before
    public void backend() throws Exception {
        backend = BackendStandIn.start();
        Screens.signIn(backend, "13800000001", "2001");
        StaffTest.freshTapGuard();
    }

    @Test
    public void twoTabsListTheStoresProductsOnSaleAndTakenDown() throws Exception {
        Activity products = Robolectric.buildActivity(PopularProductsActivity.class).setup().get();
        ViewPager pager = products.findViewById(R.id.PopularProductsViewPager);
        // Both tabs load asynchronously, so the test waits until each tab shows a product from its
        // own list before reading either tab.
        Screens.waitUntil(() -> texts(page(pager, 0)).contains("双人牛排套餐") && texts(page(pager, 1)).contains("下午茶甜品拼盘"));
        List<String> onSale = texts(page(pager, 0));
        // The on-sale row names both stores. The taken-down product and its status label must
        // appear only on tab 1.
        assertTrue(onSale.containsAll(List.of("青禾小馆", "青禾小馆（滨江店）")));
        assertFalse(onSale.contains("下午茶甜品拼盘") || onSale.contains("已下架"));
        assertTrue(texts(page(pager, 1)).containsAll(List.of("已下架", "青禾小馆")));
        // Tab titles are matched exactly, including the spaces around the first one.
        assertTrue(Screens.texts(products).containsAll(List.of(" 上架商品 ", "下架商品")));
        RecyclerView rows = page(pager, 0).findViewById(R.id.PopularProductsList);
        // The first row's image view must have been loaded with the product's relative picture
        // path, read through StaffTest.imageModel.
        assertEquals("img/product-5001.png",
                StaffTest.imageModel(rows.getChildAt(0).findViewById(R.id.PopularProductsListImage)));

        // Tapping a row starts the settlement screen and passes the product id as the "id" extra.
        rows.getChildAt(0).performClick();
        Intent bills = shadowOf(products).getNextStartedActivity();
        assertEquals(PopularProductsBillsActivity.class.getName(), bills.getComponent().getClassName());
        assertEquals("5001", bills.getStringExtra("id"));

        // Signing in as store 2002 makes tab 1 show its empty-list text, while tab 0 still lists
        // the on-sale product.
        Screens.signIn(backend, "13800000001", "2002");
        Activity other = Robolectric.buildActivity(PopularProductsActivity.class).setup().get();
        ViewPager otherPager = other.findViewById(R.id.PopularProductsViewPager);
        Screens.waitUntil(() -> texts(page(otherPager, 1)).contains("暂无爆款商品"));
        assertTrue(texts(page(otherPager, 0)).contains("双人牛排套餐"));
    }

    @Test
    public void settlementShowsStoresAndPackagesAndTheButtonReachesWeChat() {
        // The product id is passed as the same "id" extra that a list row sends.
        Activity bills = Robolectric.buildActivity(PopularProductsBillsActivity.class,
                new Intent().putExtra("id", "5001")).setup().get();
        // Waits for a package name from the loaded data before checking stores, addresses, prices,
        // times and package items together.
        Screens.waitUntil(() -> Screens.texts(bills).contains("双人套餐B"));
        assertTrue(Screens.texts(bills).containsAll(List.of("店铺名称：  青禾小馆", "店铺地址：  杭州市西湖区文三路88号",
                "店铺名称：  青禾小馆（滨江店）", "双人套餐A", "198.00", "128.00", "2026-12-01 10:30", "2027-03-31 22:00",
                "菲力牛排", "88.00", "西冷牛排两份", "176.00")));

        // The log is cleared so that only entries written by this click are searched.
        ShadowLog.clear();
        bills.findViewById(R.id.PopularProducetsBillsStartSmallSystemButton).performClick();
        // The SDK takes the request and stops where it looks for the WeChat app, which no test host has.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed for wechat app")));
    }

    @Test
    public void addHotProductStepsPickStoresThenACountThenThePackages() {
        AddBkActivity add = Robolectric.buildActivity(AddBkActivity.class).setup().get();
        // The store list comes from the backend, so rows exist only after the first store name
        // shows.
        Screens.waitUntil(() -> Screens.texts(add).contains("店铺名称0"));
        RecyclerView stores = add.findViewById(R.id.SelectMerchantBkList);
        // Rows 0 and 2 are picked, so the selected-store counter reads 2.
        stores.getChildAt(0).performClick();
        stores.getChildAt(2).performClick();
        assertEquals("已选择店铺 2", ((TextView) add.findViewById(R.id.SelectMerchantBkSelectStore)).getText().toString());

        // Moves on to the count step, which shows its title once it is in place.
        add.findViewById(R.id.SelectMerchantBkNext).performClick();
        Screens.waitUntil(() -> Screens.texts(add).contains("选择爆款套餐数量"));
        // Pressing next while the count is still at its start shows the at-least-one-package
        // prompt and keeps the flow on the count step.
        add.findViewById(R.id.SelectBkNext).performClick();
        assertTrue(Screens.texts(add).contains("爆款商品至少需要录入一个套餐商品哦"));
        assertFalse(Screens.texts(add).contains("添加爆款套餐"));

        ((SeekBar) add.findViewById(R.id.SelectBkSeekBar)).setProgress(3);
        // With progress set to 3, the label reads 3 out of 10.
        assertTrue(Screens.texts(add).contains("3/10"));
        add.findViewById(R.id.SelectBkNext).performClick();
        Screens.waitUntil(() -> Screens.texts(add).contains("添加爆款套餐"));
        RecyclerView packages = add.findViewById(R.id.BkPackageList);
        // The package step holds one entry per chosen count, here 3.
        assertEquals(3, packages.getAdapter().getItemCount());
        // Of the fragments in the step container, only the package step is visible. The earlier
        // steps stay added but hidden.
        for (Fragment step : add.getSupportFragmentManager().getFragments()) {
            if (step.getId() == R.id.AddBkFragment) {
                assertEquals(step instanceof BkPackageFragment, !step.isHidden());
            }
        }

        // Back from the middle of the flow asks for confirmation, and the positive button finishes
        // the activity.
        add.findViewById(R.id.AddBkBack).performClick();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未完成签约 是否退回到首页？", shadowOf(leave).getMessage().toString());
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(add::isFinishing);
    }

    @Test
    public void recreatedScreensKeepTheirTabsAndSteps() {
        // recreate destroys and rebuilds the activity as on a configuration change, so both tabs
        // must load again in the new instance.
        ActivityController<PopularProductsActivity> products = Robolectric.buildActivity(PopularProductsActivity.class).setup();
        products.recreate();
        ViewPager pager = products.get().findViewById(R.id.PopularProductsViewPager);
        // texts over the whole pager collects the text of every visible page it holds.
        Screens.waitUntil(() -> texts(pager).containsAll(List.of("双人牛排套餐", "下午茶甜品拼盘")));

        ActivityController<AddBkActivity> steps = Robolectric.buildActivity(AddBkActivity.class).setup();
        Screens.waitUntil(() -> Screens.texts(steps.get()).contains("店铺名称0"));
        ((RecyclerView) steps.get().findViewById(R.id.SelectMerchantBkList)).getChildAt(0).performClick();
        steps.get().findViewById(R.id.SelectMerchantBkNext).performClick();
        Screens.waitUntil(() -> Screens.texts(steps.get()).contains("选择爆款套餐数量"));
        ((SeekBar) steps.get().findViewById(R.id.SelectBkSeekBar)).setProgress(3);
        steps.get().findViewById(R.id.SelectBkNext).performClick();
        Screens.waitUntil(() -> Screens.texts(steps.get()).contains("添加爆款套餐"));
        // After recreation the main looper is idled so that the restored fragments are attached
        // before their visibility is checked.
        steps.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment step : steps.get().getSupportFragmentManager().getFragments()) {
            if (step.getId() == R.id.AddBkFragment) {
                assertEquals(step instanceof BkPackageFragment, !step.isHidden());
            }
        }
        // The restored package step still holds the 3 entries chosen before recreation.
        assertEquals(3, ((RecyclerView) steps.get().findViewById(R.id.BkPackageList)).getAdapter().getItemCount());
    }

    /**
     * Returns the view of the fragment that the adapter gives for the index. It is null while that
     * view is not created, and texts then yields an empty list.
     */
    private static View page(ViewPager pager, int index) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The texts shown under view, in view order. */
    private static List<String> texts(View view) {
        // Walks the tree depth-first, parent before children, and skips invisible or gone subtrees
        // and empty texts. For example, a visible layout holding one filled TextView and one GONE
        // TextView yields a single entry.
        List<String> texts = new ArrayList<>();
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
