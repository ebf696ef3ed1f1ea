// Stand-in for Android-PickerView's OptionsPickerView (the library is not served): a dialog with up to three linked
// option columns (a column's choices follow the pick in the columns before it). Tapping a row picks it; "确定" (submit)
// closes the dialog and reports the picked indexes, "取消" (cancel) just closes it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    private final Dialog dialog;
    private final OnOptionsSelectListener listener;
    private final ListView[] columns = new ListView[3];
    private final int[] picked = new int[3];
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int submitColor, int cancelColor) {
        this.listener = listener;
        // Here the options sit in tappable lists inside a plain Dialog, whereas Android-PickerView
        // shows scrolling wheel columns.
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        final TextView cancel = button(context, "取消", cancelColor);
        final TextView submit = button(context, "确定", submitColor);
        View gap = new View(context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        int height = (int) (200 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            columns[i] = new ListView(context);
            columns[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            columns[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pick(column, position);
                }
            });
            wheels.addView(columns[i], new LinearLayout.LayoutParams(0, height, 1));
        }
        root.addView(wheels);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (OptionsPickerView.this.listener != null) {
                    OptionsPickerView.this.listener.onOptionsSelect(picked[0], picked[1], picked[2], v);
                }
            }
        });
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    /** The second and third lists are indexed by the picks before them: options2.get(i1), options3.get(i1).get(i2). */
    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        picked[0] = 0;
        pick(0, -1);
    }

    public void show() {
        dialog.show();
    }

    /** Picks a row in a column (-1: refill from that column) and resets the columns after it to their first row. */
    private void pick(int column, int position) {
        if (position >= 0) picked[column] = position;
        for (int i = column + 1; i < 3; i++) picked[i] = 0;
        for (int i = position >= 0 ? column + 1 : column; i < 3; i++) {
            List<?> items = itemsOf(i);
            List<String> texts = new ArrayList<>();
            for (Object item : items) texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            columns[i].setAdapter(new ArrayAdapter<>(columns[i].getContext(), android.R.layout.simple_list_item_single_choice, texts));
            columns[i].setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
            if (!items.isEmpty()) columns[i].setItemChecked(0, true);
        }
    }

    private List<?> itemsOf(int column) {
        if (column == 0) return options1 == null ? new ArrayList<>() : options1;
        if (options1 == null || picked[0] >= options1.size()) return new ArrayList<>();
        if (column == 1) return options2 == null || picked[0] >= options2.size() ? new ArrayList<>() : options2.get(picked[0]);
        if (options3 == null || picked[0] >= options3.size() || picked[1] >= options3.get(picked[0]).size()) return new ArrayList<>();
        return options3.get(picked[0]).get(picked[1]);
    }
}
