package car.wuba.saas.router.annotation;

/**
 * A routing table a build step can add to ASMAutoRegister's categories.
 */
public interface IRouterMap {
}
