/*
 * Implements FileConnection by forwarding each call unchanged to one FileConnection obtained from
 * Connector.open, so a file URL can be opened with a single constructor call and then used through
 * the full interface. Exceptions from the underlying connection propagate exactly as thrown, and
 * the wrapper holds no state besides that connection.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public class FileConnectionWrapper implements FileConnection {

	/**
	 * Assigned once in the constructor and dereferenced by every method.
	 */
	private FileConnection connection = null;
	
	/**
	 * Opens the URL in the given Connector mode, such as READ or READ_WRITE; a failed open throws
	 * and no wrapper is created, and a URL whose connection is not a FileConnection fails the cast
	 * with ClassCastException.
	 */
	public FileConnectionWrapper(String url, int mode)
			throws IOException {
		connection = (FileConnection)Connector.open(url, mode);
	}
	
	public boolean isOpen() {
		return connection.isOpen();
	}

	public InputStream openInputStream() throws IOException {
		return connection.openInputStream();
	}

	public DataInputStream openDataInputStream() throws IOException {
		return connection.openDataInputStream();
	}

	public OutputStream openOutputStream() throws IOException {
		return connection.openOutputStream();
	}

	public DataOutputStream openDataOutputStream() throws IOException {
		return connection.openDataOutputStream();
	}

	/**
	 * Per the FileConnection API, writing starts at byteOffset within the existing file instead of
	 * at its beginning.
	 */
	public OutputStream openOutputStream(long byteOffset) throws IOException {
		return connection.openOutputStream(byteOffset);
	}

	public long totalSize() {
		return connection.totalSize();
	}

	public long availableSize() {
		return connection.availableSize();
	}

	public long usedSize() {
		return connection.usedSize();
	}

	public long directorySize(boolean includeSubDirs) throws IOException {
		return connection.directorySize(includeSubDirs);
	}

	public long fileSize() throws IOException {
		return connection.fileSize();
	}

	public boolean canRead() {
		return connection.canRead();
	}

	public boolean canWrite() {
		return connection.canWrite();
	}

	public boolean isHidden() {
		return connection.isHidden();
	}

	public void setReadable(boolean readable) throws IOException {
		connection.setReadable(readable);
	}

	public void setWritable(boolean writable) throws IOException {
		connection.setWritable(writable);		
	}

	public void setHidden(boolean hidden) throws IOException {
		connection.setHidden(hidden);
	}

	public Enumeration list() throws IOException {
		return connection.list();
	}

	public Enumeration list(String filter, boolean includeHidden) throws IOException {
		return connection.list(filter, includeHidden);
	}

	public void create() throws IOException {
		connection.create();
	}

	public void mkdir() throws IOException {
		connection.mkdir();
	}

	public boolean exists() {
		return connection.exists();
	}

	public boolean isDirectory() {
		return connection.isDirectory();
	}

	public void delete() throws IOException {
		connection.delete();
	}

	public void rename(String newName) throws IOException {
		connection.rename(newName);
	}

	/**
	 * Discards the file's contents past byteOffset.
	 */
	public void truncate(long byteOffset) throws IOException {
		connection.truncate(byteOffset);
	}

	/**
	 * Retargets this same connection to another file or directory relative to the current one, so
	 * later calls act on the new target.
	 */
	public void setFileConnection(String fileName) throws IOException {
		connection.setFileConnection(fileName);
	}

	public String getName() {
		return connection.getName();
	}

	public String getPath() {
		return connection.getPath();
	}

	public String getURL() {
		return connection.getURL();
	}

	public long lastModified() {
		return connection.lastModified();
	}

	public void close() throws IOException {
		connection.close();
	}

}
