package car.wuba.saas.media.video.zenvelor.model;

/**
 * Why the shooting flow was opened: a new publication, or an edit of a published car.
 */
public enum FunctionType {
    NormalPublish,
    EditFromHasPublish
}
