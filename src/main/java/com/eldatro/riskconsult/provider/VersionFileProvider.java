/*
 * Adds nothing to FileProvider; DownloadIntentService calls its inherited static getUriForFile.
 */
package com.eldatro.riskconsult.provider;

import androidx.core.content.FileProvider;

public final class VersionFileProvider extends FileProvider {
}
