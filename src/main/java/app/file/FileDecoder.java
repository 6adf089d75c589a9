package app.file;

import hc.d_2;
import hc.e_2;

import java.io.File;

import kc.j_2;

public class FileDecoder implements e_2<File, File> {

  /**
   * Width, height and options are ignored, and the file is wrapped as is.
   */
  @Override
  public j_2<File> a(File source, int width, int height, d_2 options) {
    return new FileResource(source);
  }

  @Override
  public boolean b(File source, d_2 options) {
    // Every source file is accepted.
    return true;
  }
}
