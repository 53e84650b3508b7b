/*
 * Holds a seller's profile as a plain mutable bean. It carries contact and identity fields,
 * merchant and verify flags, several picture fields, company and address details, role, seller
 * type, brand and city. Each of the 21 fields has exactly one getter and one setter that read or
 * write it directly, with no validation, defaults beyond Java's own, or copying.
 */
package car.wuba.saas.baseRes.user;

/**
 * 卖家用户的信息
 */
public class SellerUserInfo {
    private String phone;
    private String name;
    /**
     * The accessors keep the lower-case i, as getiD and setiD, so bean and JSON mappers that
     * derive names from them see this property under that spelling.
     */
    private String iD;
    /**
     * Stored as mUid but exposed only through getUid and setUid, so property-based mappers see it
     * as uid rather than mUid.
     */
    private long mUid;
    
    /**
     * Only stored and returned here; the bean never reads or changes the ticket itself.
     */
    private String adealerapiAuthTicket;
    /**
     * Both flags default to false and use is-prefixed getters, isMerchant and isVerify, alongside
     * plain setMerchant and setVerify.
     */
    private boolean merchant;
    private boolean verify;
    private String iDCarHandPic;
    private String iDCarFrontPic;
    private String iDCarBackPic;
    private String zhiZhaoPic;
    private String zhiZhaoHao;
    private String companyName;
    private String companyAddress;
    private String personalAddress;
    private String role;
    private String sellerType;
    private String sellBrand;
    /**
     * Numeric ids start at 0 when never set, so a caller reading 0 cannot tell an unset city from
     * one explicitly set to 0; the same holds for sellBrandId and mUid.
     */
    private int cityId;

	private int sellBrandId;
    private String cityName;
    public String getAdealerapiAuthTicket() {
		return adealerapiAuthTicket;
	}

	public int getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getName() {
		return name;
	}

	public String getPersonalAddress() {
		return personalAddress;
	}

	public String getPhone() {
		return phone;
	}

	public String getRole() {
		return role;
	}

	public String getSellBrand() {
		return sellBrand;
	}

	public int getSellBrandId() {
		return sellBrandId;
	}

	public String getSellerType() {
		return sellerType;
	}

	public long getUid() {
		return mUid;
	}

	public String getZhiZhaoHao() {
		return zhiZhaoHao;
	}

	public String getZhiZhaoPic() {
		return zhiZhaoPic;
	}

	public String getiD() {
		return iD;
	}

	public String getiDCarBackPic() {
		return iDCarBackPic;
	}

	public String getiDCarFrontPic() {
		return iDCarFrontPic;
	}

	public String getiDCarHandPic() {
		return iDCarHandPic;
	}

	public boolean isMerchant() {
		return merchant;
	}

	public boolean isVerify() {
		return verify;
	}

	public void setAdealerapiAuthTicket(String adealerapiAuthTicket) {
		this.adealerapiAuthTicket = adealerapiAuthTicket;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setMerchant(boolean merchant) {
		this.merchant = merchant;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPersonalAddress(String personalAddress) {
		this.personalAddress = personalAddress;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setSellBrand(String sellBrand) {
		this.sellBrand = sellBrand;
	}

	public void setSellBrandId(int sellBrandId) {
		this.sellBrandId = sellBrandId;
	}

	public void setSellerType(String sellerType) {
		this.sellerType = sellerType;
	}

	public void setUid(long uid) {
		mUid = uid;
	}

	public void setVerify(boolean verify) {
		this.verify = verify;
	}

	public void setZhiZhaoHao(String zhiZhaoHao) {
		this.zhiZhaoHao = zhiZhaoHao;
	}

	public void setZhiZhaoPic(String zhiZhaoPic) {
		this.zhiZhaoPic = zhiZhaoPic;
	}

	public void setiD(String iD) {
		this.iD = iD;
	}

	public void setiDCarBackPic(String iDCarBackPic) {
		this.iDCarBackPic = iDCarBackPic;
	}

	public void setiDCarFrontPic(String iDCarFrontPic) {
		this.iDCarFrontPic = iDCarFrontPic;
	}

	public void setiDCarHandPic(String iDCarHandPic) {
		this.iDCarHandPic = iDCarHandPic;
	}
}
