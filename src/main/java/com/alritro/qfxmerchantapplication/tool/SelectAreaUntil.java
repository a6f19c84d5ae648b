/*
 * Reads a three-level region tree (province, city, district) from a MyReaBean, flattens it into
 * nested name lists, and converts between names and ids. initJsonData must run before itemString,
 * getOptionItem2 or getOptionItem3; until then all three lists are empty. It fills the province
 * list that itemString reads and two lists kept in step with it, which the getters return. getId,
 * getString and getIdtoString walk the bean directly, so they do not need initJsonData. getId
 * stores its results in the city_id and area_id fields, while the other two return a map.
 */
package com.alritro.qfxmerchantapplication.tool;

import android.text.TextUtils;

import com.alritro.qfxmerchantapplication.bean.MyReaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectAreaUntil {
    MyReaBean myReaBean;
    /**
     * Written only by getId; both start at 0 and keep their last value when a later call finds no
     * match.
     */
    Integer city_id=0,area_id=0;
    public SelectAreaUntil(MyReaBean myReaBean) {
        this.myReaBean=myReaBean;
    }
    /**
     * Level one holds the province entries; index i here lines up with index i of options2Items
     * and options3Items.
     */
    private List<MyReaBean.DataBean.AreaListBean> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    /**
     * options3Items.get(i).get(c) holds the district names of city c in province i.
     */
    private List<List<List<String>>> options3Items = new ArrayList<>();

    public void initJsonData() {
        options1Items = listBeans(myReaBean);
        for (int i = 0; i < options1Items.size(); i++) {
            // This local list shadows the field of the same name; the field is reached through
            // this.options2Items below.
            ArrayList<String> options2Items = new ArrayList<>();
            List<List<String>> province_AreaList = new ArrayList<>();
            for (int c = 0; c < options1Items.get(i).getChild().size(); c++) {
                String cityName = options1Items.get(i).getChild().get(c).getArea_name();
                options2Items.add(cityName);
                List<String> city_AreaList = new ArrayList<>();
                // A city with a null or empty district list gets one empty string, so each city
                // still has its own inner list and level three stays aligned with level two. For
                // example, cities A (districts X and Y) and B (none) give [A, B] at level two and
                // [[X, Y], [""]] at level three.
                if (options1Items.get(i).getChild().get(c).getChild() == null || options1Items.get(i).getChild().get(c).getChild().size() == 0) {
                    city_AreaList.add("");
                } else {
                    List<MyReaBean.DataBean.AreaListBean.ChildBeanX.ChildBean> child = options1Items.get(i).getChild().get(c).getChild();
                    List<String> area_list=new ArrayList<>();
                    for (int j = 0; j <child.size() ; j++) {
                        area_list.add(child.get(j).getArea_name());

                    }
                    city_AreaList.addAll(area_list);
                }
                province_AreaList.add(city_AreaList);
            }
            this.options2Items.add(options2Items);
            this.options3Items.add(province_AreaList);
        }

    }
    public List<MyReaBean.DataBean.AreaListBean> listBeans(MyReaBean bean){
        // Copies the top-level province entries into a new list; the entries themselves are shared
        // with the bean, not copied.
        List<MyReaBean.DataBean.AreaListBean> areaListBeans=new ArrayList<>();
        for (int i = 0; i <bean.getData().getArea_list().size() ; i++) {
            areaListBeans.add(bean.getData().getArea_list().get(i));


        }
        return areaListBeans;

    }
    public List<String> itemString(){
        // Province names in the order of options1Items, so position i names the province whose
        // cities are options2Items.get(i).
        List<String>strings=new ArrayList<>();
        for (int i = 0; i <options1Items.size() ; i++) {
            strings.add(options1Items.get(i).getArea_name());


        }
        return strings;

    }


    public List<List<String>>getOptionItem2(){

        return options2Items;
    }
    public List<List<List<String>>>getOptionItem3(){

        return options3Items;
    }
    /** 获取id**/
    public void getId(String province,String city,String area){
        // Matches the province by exact name, then the city inside it, then the district inside
        // that city. city_id is set as soon as the city matches, even if no district does. The
        // stored name is the receiver of equals, so a null area_name in the tree throws.
        for (int i = 0; i <myReaBean.getData().getArea_list().size() ; i++) {
            if (myReaBean.getData().getArea_list().get(i).getArea_name().equals(province)){
                for (int j = 0; j <myReaBean.getData().getArea_list().get(i).getChild().size() ; j++) {
                    if (myReaBean.getData().getArea_list().get(i).getChild().get(j).getArea_name().equals(city)){
                        city_id=myReaBean.getData().getArea_list().get(i).getChild().get(j).getArea_id();
                        for (int k = 0; k <myReaBean.getData().getArea_list().get(i).getChild().get(j).getChild().size(); k++) {
                            if (myReaBean.getData().getArea_list().get(i).getChild().get(j).getChild().get(k).getArea_name().equals(area))
                                area_id=myReaBean.getData().getArea_list().get(i).getChild().get(j).getChild().get(k).getArea_id();


                        }



                    }

                }


            }
        }

    }
    /**  根据id去获取文字*/
    public HashMap<String,String> getString(Integer provinceId,Integer cityId,Integer areaId){
            // Keys are added only for the levels found: an unmatched province gives an empty map,
            // and an unmatched city leaves just province and provinceId. Ids are stored as decimal
            // strings. Cities are searched only under a matching province, and if several entries
            // match, the last one wins.
            HashMap<String,String> hashMap=new HashMap<>();
        for (int i = 0; i <myReaBean.getData().getArea_list().size() ; i++) {


            if (myReaBean.getData().getArea_list().get(i).getArea_id()==provinceId){
                hashMap.put("province",myReaBean.getData().getArea_list().get(i).getArea_name());
                hashMap.put("provinceId",String.valueOf(myReaBean.getData().getArea_list().get(i).getArea_id()));
                for (int j = 0; j <myReaBean.getData().getArea_list().get(i).getChild().size() ; j++) {
                    if (myReaBean.getData().getArea_list().get(i).getChild().get(j).getArea_id()==cityId){
                        hashMap.put("city",myReaBean.getData().getArea_list().get(i).getChild().get(j).getArea_name());
                        hashMap.put("cityId",String.valueOf(myReaBean.getData().getArea_list().get(i).getChild().get(j).getArea_id()));
                        for (int k = 0; k <myReaBean.getData().getArea_list().get(i).getChild().get(j).getChild().size(); k++) {
                                if (myReaBean.getData().getArea_list().get(i).getChild().get(j).getChild().get(k).getArea_id()==areaId){
                                    hashMap.put("area",myReaBean.getData().getArea_list().get(i).getChild().get(j).getChild().get(k).getArea_name());
                                    hashMap.put("areaId",String.valueOf(myReaBean.getData().getArea_list().get(i).getChild().get(j).getChild().get(k).getArea_id()));
                                }

                            }

                        }
                    }

                }


            }

        return hashMap;

        }
        /**  通过传文字获取id*/
    public HashMap<String,String> getIdtoString(String province,String city,String area){
        // Uses the same keys and partial-result rules as getString but matches by name; unlike
        // getId, it leaves city_id and area_id untouched and returns the map.
        HashMap<String,String> hashMap=new HashMap<>();
        for (int i = 0; i <myReaBean.getData().getArea_list().size() ; i++) {
            // TextUtils.equals treats two nulls as equal and does not throw, so a null argument
            // matches only an entry whose name is also null.
            if (TextUtils.equals(myReaBean.getData().getArea_list().get(i).getArea_name(),province)){
                hashMap.put("province",myReaBean.getData().getArea_list().get(i).getArea_name());
                hashMap.put("provinceId",String.valueOf(myReaBean.getData().getArea_list().get(i).getArea_id()));
                for (int j = 0; j <myReaBean.getData().getArea_list().get(i).getChild().size() ; j++) {
                    if (TextUtils.equals(myReaBean.getData().getArea_list().get(i).getChild().get(j).getArea_name(),city)){
                        hashMap.put("city",myReaBean.getData().getArea_list().get(i).getChild().get(j).getArea_name());
                        hashMap.put("cityId",String.valueOf(myReaBean.getData().getArea_list().get(i).getChild().get(j).getArea_id()));
                        for (int k = 0; k <myReaBean.getData().getArea_list().get(i).getChild().get(j).getChild().size() ; k++) {
                            if (TextUtils.equals(myReaBean.getData().getArea_list().get(i).getChild().get(j).getChild().get(k).getArea_name(),area)){
                                hashMap.put("area",myReaBean.getData().getArea_list().get(i).getChild().get(j).getChild().get(k).getArea_name());
                                hashMap.put("areaId",String.valueOf(myReaBean.getData().getArea_list().get(i).getChild().get(j).getChild().get(k).getArea_id()));
                            }

                        }



                    }

                }

            }
        }
        return hashMap;

    }

}
