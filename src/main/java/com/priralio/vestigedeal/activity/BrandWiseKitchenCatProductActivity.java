/*
 * Shows the kitchen brand-wise category fragment full-screen in a container built in code, passing
 * on the banner index chosen by the launching intent. The fragment is built from the shared
 * kitchen category id in MyApplication and is added only on a fresh start. On destroy, the
 * activity reports RESULT_OK to its caller.
 */
package com.priralio.vestigedeal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.priralio.vestigedeal.fragment.BrandWiseKitchenCategoryFragment;

import java.math.BigDecimal;

public class BrandWiseKitchenCatProductActivity extends AppCompatActivity{

    private static final int CONTENT_VIEW_ID = 10101010;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Host the fragment in a programmatically created container
        FrameLayout frame = new FrameLayout(this);
        // The fixed id lets the transaction below find this container.
        frame.setId(CONTENT_VIEW_ID);
        setContentView(frame, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        BigDecimal bigDecimal1=new BigDecimal(0);
        BigDecimal bigDecimal2=new BigDecimal(0);
        BigDecimal bigDecimal=new BigDecimal(0);
        int  selectedBannerIndex=0;
        if(getIntent()!=null){
            // Falls back to 0 when the extra is absent.
            selectedBannerIndex = getIntent().getIntExtra("selectedBannerIndex", 0);
        }
        Bundle arguments = new Bundle();
        arguments.putInt("selectedBannerIndex", selectedBannerIndex);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            BrandWiseKitchenCategoryFragment brandWiseKitchenCategory = BrandWiseKitchenCategoryFragment.newInstance(MyApplication.categoryIdKitchen, "dealCategoryAdapter", "BrandWiseKitchenCatProductActivity");
            brandWiseKitchenCategory.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(CONTENT_VIEW_ID, brandWiseKitchenCategory)
                    .commitAllowingStateLoss();

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The result intent is empty, so the caller learns only that the result is RESULT_OK.
        Intent intentGotoAddActivity = new Intent();
        setResult(RESULT_OK, intentGotoAddActivity);
        finish();
    }
}
