/*
 * Holds clue filter options as five plain strings: age, mileage, state and two converted forms.
 * The accessors store and return them unchanged.
 */
package car.wuba.saas.clue.bean;

/**
 * 线索分配筛选数据
 */
public class ResultOptionVo {

    private String age;
    /**
     * The converted fields are set on their own, and nothing here derives convertedAge from age or
     * convertedLiCheng from licheng, so the caller keeps each pair in step.
     */
    private String convertedAge;
    private String convertedLiCheng;
    private String licheng;
    private String zhuangtai;

    public String getAge() {
        return age;
    }

    public String getConvertedAge() {
        return convertedAge;
    }

    public String getConvertedLiCheng() {
        return convertedLiCheng;
    }

    public String getLicheng() {
        return licheng;
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setConvertedAge(String convertedAge) {
        this.convertedAge = convertedAge;
    }

    public void setConvertedLiCheng(String convertedLiCheng) {
        this.convertedLiCheng = convertedLiCheng;
    }

    public void setLicheng(String licheng) {
        this.licheng = licheng;
    }

    public void setZhuangtai(String zhuangtai) {
        this.zhuangtai = zhuangtai;
    }
}
