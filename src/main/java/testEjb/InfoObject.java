/*
 * Holds an asynchronous task's status text and download file path. Each setInfo stores the text
 * and sends it at once over the given push channel.
 */
package testEjb;

import javax.faces.push.PushContext;

public class InfoObject {
	private String info = "";
	private String downloadFile;
	private PushContext incoming;

	public InfoObject(PushContext pushContext) {
		this.incoming = pushContext;
	}

	public void setInfo(String info) {
		this.info = info;
		this.incoming.send(this.info);
	}

	public String getDownloadFile() {
		return this.downloadFile;
	}

	public void setDownloadFile(String downloadFile) {
		this.downloadFile = downloadFile;
	}

}
