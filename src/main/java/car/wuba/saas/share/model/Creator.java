/*
 * Produces the ShareEntity for one share, in the old or new form.
 */
package car.wuba.saas.share.model;

/**
 * 生成分享数据 ShareEntity
 */
public interface Creator {

    ShareEntity create();

    /**
     * 新版分享：平台列表由分享信息指定
     */
    ShareEntity createNew();
}
