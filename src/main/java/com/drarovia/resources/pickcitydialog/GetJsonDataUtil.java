/*
 * Loads the province, city and area picker data from a JSON asset. getJson reads the asset into
 * one string, parseData turns each array element into a JsonBean with Gson, and initJsonData
 * regroups the beans into three parallel lists. WrapData carries these lists, and index i means
 * the same province at every level. Read and parse failures are printed and swallowed, so callers
 * get empty or partial lists instead of exceptions.
 */
package com.drarovia.resources.pickcitydialog;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Description : 获取解析JSON
 */
public class GetJsonDataUtil {

    /**
     * Builds nested lists that line up by index with options1Items. For a province at index 0 with
     * two cities that each have three areas, options2Items.get(0) holds two names and
     * options3Items.get(0).get(1) holds three area names.
     */
    public static WrapData initJsonData(Context context){
        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
        // If the asset is missing or malformed, this list is empty or short, and both derived
        // lists shrink to match.
        List<JsonBean> options1Items = GetJsonDataUtil.parseData(GetJsonDataUtil.getJson(context, "province.json"));
        for (int i = 0; i < options1Items.size(); i++) {

            ArrayList<String> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> provinceAreas = new  ArrayList<>();

            // City order follows the JSON order, so the city index j agrees with the area list at
            // the same j.
            for (int j = 0; j < options1Items.get(i).getCityList().size(); j++) {
                String cityName = options1Items.get(i).getCityList().get(j).getName();
                cities.add(cityName);

                ArrayList<String> cityAreas = new ArrayList<>();
                // Copies each area collection into a new list, so later changes to these lists do
                // not touch the JsonBean.
                cityAreas.addAll(options1Items.get(i).getCityList().get(j).getArea());
                provinceAreas.add(cityAreas);
            }
            options2Items.add(cities);
            options3Items.add(provinceAreas);
        }

        // 用来保存city数据，与option1Items对应关联的
        // 用来保存area数据，与option1Items对应关联的
        return new WrapData(options1Items, options2Items, options3Items);
    }

    /**
     * Returns the beans parsed before any failure; an invalid array string gives an empty list.
     */
    public static ArrayList<JsonBean> parseData(String result){ //Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i ++){
                // optJSONObject returns null for an element that is not an object, and the
                // resulting NullPointerException is caught, which stops the loop at that element.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Joins the lines without separators, so line breaks are dropped; this is harmless for JSON
     * because newlines there are only whitespace.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * Holds the three lists by reference, and the getters return those same mutable instances.
     */
    public static class WrapData {
        private List<JsonBean> options1Items;
        private ArrayList<ArrayList<String>> options2Items;
        private ArrayList<ArrayList<ArrayList<String>>> options3Items;

        public WrapData(List<JsonBean> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items) {
            this.options1Items = options1Items;
            this.options2Items = options2Items;
            this.options3Items = options3Items;
        }

        public List<JsonBean> getOptions1Items() {
            return options1Items;
        }

        public ArrayList<ArrayList<String>> getOptions2Items() {
            return options2Items;
        }

        public ArrayList<ArrayList<ArrayList<String>>> getOptions3Items() {
            return options3Items;
        }
    }
}
