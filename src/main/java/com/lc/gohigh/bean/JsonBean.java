/*
 * One province as a picker row, with its cities and each city's areas as further picker columns.
 */
package com.lc.gohigh.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A province of assets/province.json with its cities and their areas.
 */
public class JsonBean implements IPickerViewData {

    public String name;
    public List<CityBean> city;

    @Override
    public String getPickerViewText() {
        // The picker shows the province name as the row text.
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {
        public String name;
        public List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
