// Stand-in for Android-PickerView 4.1.x (not served): one or two linked wheels of options.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wheel1 = addWheel(), wheel2 = addWheel();
    private List<List<T>> options2Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel2.setVisibility(View.GONE);
        wheel1.setOnItemSelectedListener(this::linkSecond);
    }

    private void linkSecond(int index) {
        if (options2Items == null) return;
        wheel2.setAdapter(new ArrayWheelAdapter<>(options2Items.get(index)));
        wheel2.setCurrentItem(0);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wheel1.setCurrentItem(0);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        linkSecond(0);
    }

    public void setSelectOptions(int option1) {
        wheel1.setCurrentItem(option1);
        linkSecond(wheel1.getCurrentItem());
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            // Only two linked wheels exist here, so the third index is always 0, unlike the
            // library, which can link a third wheel and report its index.
            options.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(),
                    options2Items == null ? 0 : wheel2.getCurrentItem(), 0, btnSubmit);
        }
    }
}
