/*
 * Stateless EJB whose methods run asynchronously, so callers return at once. Two methods hand work
 * to services reached through ConfigApplication. asyncDoSomething reports progress through an
 * InfoObject, then sets a download file.
 */
package testEjb;

import at.letto.tools.LettoConfigDto;

import javax.ejb.Asynchronous;
import javax.ejb.Stateless;

import letto.config.application.ConfigApplication;

@Stateless
public class EjbService {
	private int i = 0;

	@Asynchronous
	public void update() {
		ConfigApplication.services.testsServiceDatabase.updateTestAntwortJson();
	}

	@Asynchronous
	public void prepareTestQuestions(int idTest, InfoObject info, LettoConfigDto config) {
		ConfigApplication.services.testsService.prepareTestFragen(idTest,info,config);
	}



	@Asynchronous
	public void asyncDoSomething(InfoObject info){
		i=0;
		while(i<50){
			i++;
			try {
				// Fifty 100 ms sleeps take about five seconds. An interrupted sleep is printed and
				// the loop continues.
				Thread.sleep(100);
				info.setInfo("State = "+i);
			} catch(InterruptedException e){
				e.printStackTrace();
			}
		}
		info.setDownloadFile("/opt/letto/images/e6/e61cfa36ca1aeaa7411f138daa8b5a.png");
		info.setInfo("FINISHED:filename="+info.getDownloadFile());
	}

}
