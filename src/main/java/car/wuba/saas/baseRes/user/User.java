/*
 * Holds the current user's profile, notification settings and VIP data, and keeps one process-wide
 * User that is persisted as JSON in shared preferences under user_key. getInstance fills that
 * shared object on first use from local storage, or with an empty User when nothing is stored.
 * saveToLocal writes that same object back with fastjson, and clearUserData deletes only the
 * stored entry. The VIP helpers read the vipInfos list and the truck, passengercar and
 * engineeringcar entries to answer membership and default-city questions.
 */
package car.wuba.saas.baseRes.user;

import android.text.TextUtils;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户的信息实体
 */
public class User implements Cloneable {
    /**
     * The shared user returned by getInstance and written by saveToLocal; it stays null until the
     * first getInstance call, and nothing in this class sets it back to null.
     */
    private static User intsance;
    /**
     * Name fields and mPPU start as empty strings rather than null, so a fresh User can be read
     * without null checks on them.
     */
    private String mUserName = "";
    private String mPwd;
    private String mUserNickName = "";// 用户昵称
    private String mUserRealName = "";// 用户的真实姓名
    private String imageUrl; // 头像的URL
    public String mCompanyLogo; // 工作信息中的用户企业LOGO的标识(后台返回的)
    public String mSetCompnyName;// 工作信息中的用户的所在企业名(后台返回的)
    private boolean mIsAotuLogin = false;
    private int industryID = -1;//用户行业 默认为-1
    private long mAnjubaoId;
    private String mPPU = "";
    /**
     * One int field behind two getter pairs: getIsVip and isVip both return it, and setIsVip and
     * setVip both overwrite it.
     */
    private int mIsVip = 0; // 用户是否是vip
    private boolean isBroker = false;// 用户是否是职业经纪人标记 true 表示是
    public String orPPU;
    private long mUid;
    
    private JobUserInfo mJobUserInfo; // VIP招聘的有关设置的相关信息
    
    // 短信验证码
    private String smsCode = "";
    private boolean isOnline; //本地用户登录--记录用户状态
    private int isBiz;// 用户是个人还是商家
    /**
     * 用户的设置信息
     */
    private boolean jobRemind;//招聘通知
    public boolean jobRobTalentRemind = true;//抢人才通知
    private boolean isSound = true;//声音提醒
    private boolean isVibrator = true;//震动提醒
    private boolean noDisturb = true;//免打扰
    private boolean mAnonymityMsg = false;//匿名投递提醒
    private boolean mLocalPush = true;//本地消息推送
    private boolean isHonest =false;//是否诚信用户
    /**
     * These four footprint flags default to false, unlike the sound, vibrator, no-disturb and
     * local-push settings above, which default to true.
     */
    private boolean footprintRemind_car,footprintRemind_life,footprintRemind_job,footprintRemind_other;//车要、生活要、求职、其它的足迹提醒

    private String mThirdUserId;//第三方厂商登录用户的ID，再存到本地
    private String bindPhoneNumber;//第三方登录的用户id在将手机号和该第三方用户id建立关联之后返回
    public String phoneNumber;

    public String getBindPhoneNumber() {
        return bindPhoneNumber;
    }

    public void setBindPhoneNumber(String bindPhoneNumber) {
        this.bindPhoneNumber = bindPhoneNumber;
    }

    public String getThirdUserId() {
        return mThirdUserId;
    }

    /*VIP信息（货车 乘用车）*/
    private VipInfo truck;
    private VipInfo passengercar;
    private VipInfo engineeringcar;//工程车VIP用户信息
    //工商信息
    private ArrayList<HashMap<String,Object>> companyType;
    
    private boolean footPrintRemind_honse;

    /**
     * Starts as an empty SellerUserInfo so getSellerUserInfo returns an object on a fresh User,
     * but setSellerUserInfo accepts any value and can replace it with null.
     */
    private SellerUserInfo mSellerUserInfo = new SellerUserInfo();
    /**
     * May be null, for example when the stored JSON lacks it; getVipInfos hides that case by
     * handing out a new empty list.
     */
    private ArrayList<VipInfo> vipInfos;
    // 放心车
    private FangXinCheBean fangXinCheBean;

    /**
     * Removes only the stored JSON; the cached instance is untouched, so getInstance keeps
     * returning the same in-memory user afterwards.
     */
    public static void clearUserData() {
        SharedPreferencesUtil.getInstance(BaseApp.getInstance()).clearItem(user_key);
    }

    /**
     * 获取当前用户，内存中没有时从本地读取，本地也没有时新建
     *
     * @return 当前用户
     */
    public static User getInstance() {
        // The first call tries local storage and falls back to a new User, so the result is never
        // null; later calls return the cached object without rereading storage.
        if (intsance == null) {
            intsance = getUserFromLocal();
            if (intsance == null) {
                intsance = new User();
            }
        }
        return intsance;
    }

    /**
     * 从本地存储中读取用户，没有时返回 null
     *
     * @return 本地保存的用户
     */
    public static User getUserFromLocal() {
        // A missing key yields the empty-string default, which the next check turns into a null
        // result.
        String tempUserStr = SharedPreferencesUtil.getInstance(BaseApp.getInstance()).getString(user_key, "");
        if (TextUtils.isEmpty(tempUserStr)) {
            return null;
        } else {
            return JSON.parseObject(tempUserStr, User.class);
        }
    }

    /**
     * 将当前用户信息保存到本地
     */
    public static void saveToLocal() {
        // Serializes the shared instance rather than any caller's copy, so edits must be made on
        // the object from getInstance before calling this.
        String userJson = JSON.toJSONString(intsance);
        SharedPreferencesUtil.getInstance(BaseApp.getInstance()).setString(user_key, userJson);

    }

    public User() {

    }


    /**
     * 检测该用户的VIP信息中是否有与传入id前两位相同的展示类别
     * @param cityId 待检测的id
     * @return
     */
    public boolean checkSupportUserServer(String cityId) {
        // Example: with cityId "1234" and a VipInfo whose dispcate list holds "12", the id is cut
        // to "12" and matches, giving true. An id of two characters or fewer is compared whole.
        // The break leaves only the inner loop, but have stays true once set. cityId must be
        // non-null whenever vipInfos has entries.
        boolean have = false;
        if (getVipInfos().size() > 0) {
            if (cityId.length() > 2) {
                cityId = cityId.substring(0, 2);
            }
            for (int i = 0; i < getVipInfos().size(); i++) {
                VipInfo info = getVipInfos().get(i);
                for (int j = 0; j < info.getDispcateList().size(); j++) {
                    if (info.getDispcateList().get(j).equals(cityId)) {
                        have = true;
                        break;
                    }
                }
            }
        }
        return have;
    }
    public long getAnjubaoId() {
        return mAnjubaoId;
    }

    /**
     * Parses the first dispcity entry of the first VipInfo, so "12" gives 12. A non-numeric entry
     * or an empty list throws inside the try and leaves the default 0, as does having no VipInfos
     * at all.
     */
    public int getCityDefaultID() {
        int defaultID = 0;
        ArrayList<VipInfo> infos = getVipInfos();
        if (infos.size() == 0)
            return defaultID;
        try {
            defaultID = Integer.parseInt(infos.get(0).dispcityList.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultID;
    }

    /**
     * Returns the first display city name of the first VipInfo. The result is null when there are
     * no VipInfos or when that lookup throws, for example on an empty name list.
     */
    public String getCityDefaultName() {
        String cityName = null;
        ArrayList<VipInfo> infos = getVipInfos();
        if (infos.size() == 0)
            return cityName;
        try {
            cityName = infos.get(0).getDispcityNameList().get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return cityName;
    }

    public String getCompanyLogo() {
        return mCompanyLogo;
    }

    public ArrayList<HashMap<String, Object>> getCompanyType() {
        return companyType;
    }

    public VipInfo getEngineeringcar() {
        return engineeringcar;
    }

    public FangXinCheBean getFangXinCheBean() {
        return fangXinCheBean;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    public int getIndustryID() {
        return industryID;
    }

    public int getIsBiz() {
        return isBiz;
    }

    public boolean getIsBroker() {
        return isBroker;
    }

    /**
     * 是否是工程车VIP
     * @return
     */
    public int getIsGccVip() {
        // Returns 1 only when the engineering vehicle entry exists and its wltId is nonzero. The
        // truck and passenger car checks below follow the same rule on their own entries.
        if (engineeringcar != null && engineeringcar.getWltId() != 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 是否是货车VIP
     *
     * @return
     */
    public int getIsHcVip() {
        if (truck != null && truck.getWltId() != 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 是否是乘用车VIP
     *
     * @return
     */
    public int getIsKcVip() {
        if (passengercar != null && passengercar.getWltId() != 0) {
            return 1;
        } else {
            return 0;
        }
    }

    public int getIsVip() {
        return mIsVip;
    }

    public JobUserInfo getJobUserInfo() {
        return mJobUserInfo;
    }

    public String getOrPPU() {
        return orPPU;
    }

    public String getPPU() {
        return mPPU;
    }


    public VipInfo getPassengercar() {
        return passengercar;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Keeps the password out of the JSON that saveToLocal writes, so a User read back by
     * getUserFromLocal has a null mPwd until setPwd is called.
     */
    @JSONField(serialize = false)
    public String getPwd() {
        return mPwd;
    }

    public SellerUserInfo getSellerUserInfo() {
        return mSellerUserInfo;
    }

    public String getSetCompnyName() {
        return mSetCompnyName;
    }

    public String getSmsCode() {
        return smsCode;
    }

    /**
     * 获取smsCode 之后将其置空
     *
     * @return
     */
    public String getSmsCodeAndCleanSmsToEmpty() {
        // A one-shot read: the code is returned once and the field is reset to empty, so a second
        // call returns "".
        String tempSmsCode = smsCode;
        smsCode = "";
        return tempSmsCode;
    }

    public VipInfo getTruck() {
        return truck;
    }

    public long getUid() {
        return mUid;
    }

    public String getUserName() {
        String tempUserName = mUserName;
        return tempUserName;
    }

    public String getUserNickName() {
        return mUserNickName;
    }


    public String getUserRealName() {
        return mUserRealName;
    }

    public ArrayList<VipInfo> getVipInfos() {
        // The empty list returned here is a new object each time and is not stored, so adding to
        // it does not change this User; use setVipInfos instead.
        if (vipInfos == null) {
            return new ArrayList<>();
        }
        return vipInfos;
    }

    public String getmThirdUserId() {
        return mThirdUserId;
    }

    public boolean isAnonymityMsg() {
        return mAnonymityMsg;
    }

    public boolean isAotuLogin() {
        return mIsAotuLogin;
    }

    public boolean isBroker() {
        return isBroker;
    }

    public boolean isFootPrintRemind_honse() {
        return footPrintRemind_honse;
    }

    public boolean isFootprintRemind_car() {
        return footprintRemind_car;
    }

    public boolean isFootprintRemind_job() {
        return footprintRemind_job;
    }

    public boolean isFootprintRemind_life() {
        return footprintRemind_life;
    }

    public boolean isFootprintRemind_other() {
        return footprintRemind_other;
    }

    public boolean isHonest() {
        return isHonest;
    }


    public boolean isJobRemind() {
        return jobRemind;
    }

    public boolean isJobRobTalentRemind() {
        return jobRobTalentRemind;
    }

    public boolean isLocalPush() {
        return mLocalPush;
    }

    public boolean isNoDisturb() {
        return noDisturb;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isSound() {
        return isSound;
    }

    public boolean isVibrator() {
        return isVibrator;
    }

    public int isVip() {
        return mIsVip;
    }

    public boolean ismAnonymityMsg() {
        return mAnonymityMsg;
    }

    public void setAnjubaoId(long useId) {
        mAnjubaoId = useId;
    }

    public void setAnonymityMsg(boolean anonymityMsg) {
        this.mAnonymityMsg = anonymityMsg;
    }

    public void setAotuLogin(boolean mIsAotuLogin) {
        this.mIsAotuLogin = mIsAotuLogin;
    }

    public void setBroker(boolean broker) {
        isBroker = broker;
    }

    public void setCompanyLogo(String companyLogo) {
        mCompanyLogo = companyLogo;
    }

    public void setCompanyType(ArrayList<HashMap<String, Object>> companyType) {
        this.companyType = companyType;
    }

    public void setEngineeringcar(VipInfo engineeringcar) {
        this.engineeringcar = engineeringcar;
    }

    public void setFangXinCheBean(FangXinCheBean fangXinCheBean) {
        this.fangXinCheBean = fangXinCheBean;
    }

    public void setFootPrintRemind_honse(boolean footPrintRemind_honse) {
        this.footPrintRemind_honse = footPrintRemind_honse;
    }

    public void setFootprintRemind_car(boolean footprintRemind_carl) {
        this.footprintRemind_car = footprintRemind_carl;
    }

    public void setFootprintRemind_job(boolean footprintRemind_job) {
        this.footprintRemind_job = footprintRemind_job;
    }

    public void setFootprintRemind_life(boolean footprintRemind_life) {
        this.footprintRemind_life = footprintRemind_life;
    }

    public void setFootprintRemind_other(boolean footprintRemind_other) {
        this.footprintRemind_other = footprintRemind_other;
    }

    public void setHonest(boolean honest) {
        isHonest = honest;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIndustryID(int industryID) {
        this.industryID = industryID;
    }

    /**
     * Writes the same field as setAotuLogin; both names set the auto-login flag read by
     * isAotuLogin.
     */
    public void setIsAotuLogin(boolean isAotuLogin) {
        this.mIsAotuLogin = isAotuLogin;
    }

    public void setIsBiz(int isBiz) {
        this.isBiz = isBiz;
    }

    public void setIsBroker(boolean isbroker) {
        this.isBroker = isbroker;
    }

    public void setIsVip(int isVip) {
        this.mIsVip = isVip;
    }

    public void setJobRemind(boolean jobRemind) {
        this.jobRemind = jobRemind;
    }

    public void setJobRobTalentRemind(boolean jobRobTalentRemind) {
        this.jobRobTalentRemind = jobRobTalentRemind;
    }

    public void setJobUserInfo(JobUserInfo jobUserInfo) {
        mJobUserInfo = jobUserInfo;
    }

    public void setLocalPush(boolean localPush) {
        this.mLocalPush = localPush;
    }

    public void setNoDisturb(boolean noDisturb) {
        this.noDisturb = noDisturb;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setOrPPU(String orPPU) {
        this.orPPU = orPPU;
    }

    public void setPPU(String PPU) {
        mPPU = PPU;
    }

    public void setPassengercar(VipInfo passengercar) {
        this.passengercar = passengercar;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPwd(String pwd) {
        mPwd = pwd;
    }

    public void setSellerUserInfo(SellerUserInfo sellerUserInfo) {
        mSellerUserInfo = sellerUserInfo;
    }

    public void setSetCompnyName(String setCompnyName) {
        mSetCompnyName = setCompnyName;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setSound(boolean sound) {
        isSound = sound;
    }

    public void setThirdUserId(String thirdUserId) {
        mThirdUserId = thirdUserId;
    }

    public void setTruck(VipInfo truck) {
        this.truck = truck;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setUserNickName(String userNickName) {
        mUserNickName = userNickName;
    }

    public void setUserRealName(String userRealName) {
        mUserRealName = userRealName;
    }

    public void setVibrator(boolean vibrator) {
        isVibrator = vibrator;
    }

    public void setVip(int vip) {
        this.mIsVip = vip;
    }

    public void setVipInfos(ArrayList<VipInfo> vipInfos) {
        this.vipInfos = vipInfos;
    }

    public void setmAnonymityMsg(boolean mAnonymityMsg) {
        this.mAnonymityMsg = mAnonymityMsg;
    }

    public void setmThirdUserId(String mThirdUserId) {
        this.mThirdUserId = mThirdUserId;
    }


    /**
     * Object.clone copies field values only, so the clone shares the same lists, SellerUserInfo,
     * VipInfo and other nested objects with the original.
     */
    @Override
    public User clone() throws CloneNotSupportedException {
        return (User) super.clone();
    }

    /**
     * The single preference key used by clearUserData, getUserFromLocal and saveToLocal; changing
     * it orphans any user JSON already saved under the old key.
     */
    public static final String user_key = "user_key";

    public static String getUser_key() {
        return user_key;
    }
}
