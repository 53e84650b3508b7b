package car.wuba.saas.hybrid.webview;

import androidx.core.content.FileProvider;

/**
 * The FileProvider of "<package>.hybridcorefileprovider" (HBShowFileListener's camera picture): a
 * provider of its own, as one FileProvider entry serves one authority.
 */
public class HybridCoreFileProvider extends FileProvider {
}
