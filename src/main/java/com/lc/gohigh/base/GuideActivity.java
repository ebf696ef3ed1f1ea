/*
 * Shows three guide pages built from layouts. When the user reaches the end, it stores
 * isGuide=true in Hawk, opens ACT_Main and finishes itself, so back does not return to the guide.
 */
package com.lc.gohigh.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lc.gohigh.R;
import com.lc.gohigh.widgt.GuideView;
import com.orhanobut.hawk.Hawk;
import com.fenrilio.helper.pager.Guide;

public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        GuideView guide = (GuideView)findViewById(R.id.guide);
        // Pages appear in the order their layout ids are given here.
        guide.addLayoutId(
                R.layout.item_guide_1,
                R.layout.item_guide_2,
                R.layout.item_guide_3
        );
        guide.setOnEndListener(new Guide.OnEndListener() {
            @Override
            public void onEnd() {
                Hawk.put("isGuide",true);
                Intent intent = new Intent(GuideActivity.this, ACT_Main.class);
                startActivity(intent);
                finish();
            }
        });
    }

}
