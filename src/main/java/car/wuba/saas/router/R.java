package car.wuba.saas.router;

public final class R {
    private R() {
    }
    public static final class string {
        public static final int app_name = 0x7f100027;

        private string() {
            // To prevent external instantiation
        }
    }
}
