package car.wuba.saas.component.view.protocol.hybrid;

/**
 * alertType "toast"：提示文字取 elements.content.text（没有时取标题）；
 * viewType 1 成功、2 失败，其余为警告样式
 */
public class ToastProtocol extends ThemeProtocol {
}
