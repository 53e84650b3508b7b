/*
 * Holds a configuration object for a base component as a tree of plain serializable beans. The
 * outer bean holds a Data part and an elements part (HbDefOptBean). Data carries a web url, a
 * string-to-string jump parameter map and an int flag about closing the earlier component page.
 * HbDefOptBean carries a Title, a Buttons pair of left and right Button lists, a list of Defdata
 * items, pull options and callback names. No method validates, copies or derives anything: each
 * getter returns the stored reference and each setter replaces it, so any unset object or string
 * field reads as null.
 */
package car.wuba.saas.component.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 适用于基础组件新旧IM 的jsobject配置类  新IM需要的字段
 */
@Deprecated
public class HbDefOptBaseNewBean implements Serializable {

    /**
     * 数据
     */
    private Data data;

    /**
     * 基础组件 元素集合
     */
    private HbDefOptBean elements;

    /**
     * Returns the same Data instance that was set, not a copy, so changes made through it are
     * changes to this bean.
     */
    public Data getData() {
        return data;
    }

    public HbDefOptBean getElements() {
        return elements;
    }

    /**
     * No serialVersionUID is declared here or in any nested type, so Java serialization computes
     * one from each class's shape; adding or removing a field changes it and stops older
     * serialized bytes from being read.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public void setElements(HbDefOptBean elements) {
        this.elements = elements;
    }

    /**
     *  跳转动态获取数据类
     *
     */
    public static class Defdata implements Serializable {

        /**
         * 回调 当item 被点击时 jsobject中填入  callback 赋值为function(){} 就调用callback key的值
         */
        private String callback;

        /**
         * 是否有二级子项 如果 含有 data 中填入 true
         */
        private String isparent;


        /**
         * 参数id 调取数据接口中需要的改项目的code
         */
        private String paramid;

        /**
         * 参数名 调取数据接口中需要的改项目的 description
         */
        private String paramname;

        /**
         * 列表item显示字段
         */
        private String text;

        /**
         * All Defdata fields are Strings with no default, so an item built without a key returns
         * null here rather than an empty string.
         */
        public String getCallback() {
            return callback;
        }

        /**
         * The value is text, not a boolean: per the field note, the string "true" marks an item
         * with a second level, so callers compare strings, and an absent value is null rather than
         * false.
         */
        public String getIsparent() {
            return isparent;
        }

        /**
         * paramid and paramname are stored separately; nothing here checks that both are present
         * or that they belong together.
         */
        public String getParamid() {
            return paramid;
        }

        public String getParamname() {
            return paramname;
        }

        public String getText() {
            return text;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }

        public void setIsparent(String isparent) {
            this.isparent = isparent;
        }

        public void setParamid(String paramid) {
            this.paramid = paramid;
        }

        public void setParamname(String paramname) {
            this.paramname = paramname;
        }

        public void setText(String text) {
            this.text = text;
        }


    }


    /**
     * 头部标题栏左右标题 bean
     */
    public static class Button implements Serializable{

        /**
         * 左右按钮 回调   配置方法同  展示时的callback
         */
        private String callback;


        /**
         * 点击事件回调
         */
        private String click;

        /**
         * 左右按钮  颜色
         */
        private String color;

        /**
         * 作为跳转的数据类
         */
        private String data;


        /**
         * 按钮id
         */
        private String id;

        /**
         * 左右按钮 图片的url 如果需要网络图片 赋值为 图片url即可
         */
        private String picUrl;

        /**
         * 左右按钮 标题
         */
        private String text;

        /**
         * callback and click are two independent strings, and neither getter falls back to the
         * other when one is null.
         */
        public String getCallback() {
            return callback;
        }

        public String getClick() {
            return click;
        }

        public String getColor() {
            return color;
        }

        /**
         * data is a single String, not a Data object, so any structured jump data must already be
         * encoded into this text by whoever fills it.
         */
        public String getData() {
            return data;
        }

        public String getId() {
            return id;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getText() {
            return text;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setText(String text) {
            this.text = text;
        }
    }


    /**
     * 按钮集合
     */
    public static class Buttons implements Serializable{

        /**
         * 左侧按钮
         */
        private List<Button> leftBtn;

        /**
         * 右侧按钮
         */
        private List<Button> rightBtn;

        /**
         * The list is returned as stored. List itself is not Serializable, so serializing this
         * bean works only if the concrete lists assigned to both sides are.
         */
        public List<Button> getLeftBtn() {
            return leftBtn;
        }

        public List<Button> getRightBtn() {
            return rightBtn;
        }

        public void setLeftBtn(List<Button> leftBtn) {
            this.leftBtn = leftBtn;
        }

        public void setRightBtn(List<Button> rightBtn) {
            this.rightBtn = rightBtn;
        }
    }



    /**
     * 头部标题栏中 的标题展示
     */
    public static class Title implements Serializable{


        /**
         * 标题的颜色
         */
        private String color;

        /**
         * 标题的标题
         */
        private String text;

        public String getColor() {
            return color;
        }

        public String getText() {
            return text;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setText(String text) {
            this.text = text;
        }
    }



    /**
     * 跳转时需要的数据等
     */
    public static class Data implements  Serializable {


        /**
         * 跳转是否销毁前面的基础组件的界面
         */
        private int isDestoryBeforePage;

        /**
         * 跳转参数集合
         */
        private HashMap<String, String> jumpParameter;

        /**
         * 网页url
         */
        private String url;

        /**
         * A primitive int rather than a boolean, so it reads 0 when never set; no range of values
         * is enforced here.
         */
        public int getIsDestoryBeforePage() {
            return isDestoryBeforePage;
        }

        public HashMap<String, String> getJumpParameter() {
            return jumpParameter;
        }

        public String getUrl() {
            return url;
        }

        public void setIsDestoryBeforePage(int isDestoryBeforePage) {
            this.isDestoryBeforePage = isDestoryBeforePage;
        }

        /**
         * Declared as HashMap, not Map, so callers must pass a HashMap or a subclass; the map is
         * kept as given, so later edits by the caller show up here.
         */
        public void setJumpParameter(HashMap<String, String> jumpParameter) {
            this.jumpParameter = jumpParameter;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }




    /**
     * 基础组件数据
     */
    public static class HbDefOptBean implements Serializable{

        /**
         * 自动加载接口的回调方法。不填则不自动加载
         */
        private String autoRefreshCallback;

        /**
         * 按钮集合
         */
        private Buttons button;

        /**
         * 数据集合
         */
        private List<Defdata> defdata;

        /**
         * 是否可以下拉刷新
         */
        private boolean isPullRefresh;


        /**
         * 是否可以上拉加载
         */
        private boolean isPullUpLoad;


        /**
         * 下拉刷新回调
         */
        private String pullCallBackName;

        /**
         * 标题栏标题
         */
        private Title title;

        /**
         * Stays null when unset, which per the field note means no automatic loading.
         */
        public String getAutoRefreshCallback() {
            return autoRefreshCallback;
        }

        public Buttons getButton() {
            return button;
        }

        public List<Defdata> getDefdata() {
            return defdata;
        }

        public String getPullCallBackName() {
            return pullCallBackName;
        }

        public Title getTitle() {
            return title;
        }

        /**
         * Both pull options are primitive booleans and read false when never set.
         */
        public boolean isPullRefresh() {
            return isPullRefresh;
        }

        public boolean isPullUpLoad() {
            return isPullUpLoad;
        }

        public void setAutoRefreshCallback(String autoRefreshCallback) {
            this.autoRefreshCallback = autoRefreshCallback;
        }

        public void setButton(Buttons button) {
            this.button = button;
        }

        /**
         * The defdata list is kept by reference and may be null; duplicates and item order are
         * left exactly as supplied.
         */
        public void setDefdata(List<Defdata> defdata) {
            this.defdata = defdata;
        }

        /**
         * The setter keeps the is prefix of the field name while the reader is isPullRefresh();
         * both read and write the same field.
         */
        public void setIsPullRefresh(boolean isPullRefresh) {
            this.isPullRefresh = isPullRefresh;
        }

        public void setIsPullUpLoad(boolean isPullUpLoad) {
            this.isPullUpLoad = isPullUpLoad;
        }

        public void setPullCallBackName(String pullCallBackName) {
            this.pullCallBackName = pullCallBackName;
        }

        public void setTitle(Title title) {
            this.title = title;
        }
    }
}
