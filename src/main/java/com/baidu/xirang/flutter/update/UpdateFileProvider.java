/*
 * A FileProvider subclass with no added behavior, used as its own provider class.
 */
package com.baidu.xirang.flutter.update;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
