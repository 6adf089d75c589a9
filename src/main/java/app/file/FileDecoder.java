/*
 * Glide decoder that passes a File through unchanged: it accepts every source and wraps it in a
 * FileResource, ignoring width, height and options.
 */
package app.file;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import java.io.File;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;
public class FileDecoder implements ResourceDecoder<File, File> {

  @Override
  public Resource<File> decode(File source, int width, int height, Options options) {
    return new FileResource(source);
  }

  @Override
  public boolean handles(File source, Options options) {
    return true;
  }
}
