package car.wuba.saas.component.view.protocol.hybrid;

/**
 * alertType "dialog"：viewType 1 一个按钮，2 两个按钮，3 三个按钮（多按钮弹框）
 */
public class DialogProtocol extends ThemeProtocol {
}
