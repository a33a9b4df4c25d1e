/*
 * File chooser filter that lists directories and any file whose path ends with the given text.
 */
package tbsg;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FileLoadFilter extends FileFilter {
	String ext;
	public FileLoadFilter(String extension) {
		ext=extension;
	}
	@Override
	public boolean accept(File f) {
		// This is a plain, case-sensitive suffix match, so no dot is added before the extension.
		return f.getPath().endsWith(ext)||f.isDirectory();
	}

	@Override
	public String getDescription() {
		return "";
	}
}
