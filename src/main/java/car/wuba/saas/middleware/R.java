package car.wuba.saas.middleware;

public final class R {

    public final static class string {
        private string() {
        }
        public static final int app_name = 0x7f100027;

    }

    private R() {

    }
}
