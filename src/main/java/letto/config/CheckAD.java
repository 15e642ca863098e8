/*
 * Request bean for testing directory login settings. init loads AD server, LDAP server, domain and
 * LDAP parameters from ConfigBean, and the page may overwrite them through the setters. check
 * tries a login with the entered user and password against those settings. The outcome becomes
 * result, and up to the first four authentication results become msg1 to msg4.
 */
package letto.config;

import java.io.Serializable;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.inject.Named;

import letto.login.Login;
import letto.login.pam.AuthenticationResult;

import melnoRa.dialoge.ConfigBean;

@Named("adCheck")
@RequestScoped
public class CheckAD implements Serializable {

	
	private static final long serialVersionUID = 1L;

	private String user;
	private String pwd;
	/**
	 * msg1 to msg4 hold the text of the first four results, in order.
	 */
	private String msg1="";
	private String msg2="";
	private String msg3="";
	private String msg4="";
	private String result="";

	@Inject private Login login;
	@Inject private ConfigBean conf;
	
	private String ADServer="";
	private String LDAPServer="";
	private String domain="";
	private String LDAPparams="";
	
	@PostConstruct
	public void init() {
		// Each stored value is cast to String, so a value of another type throws
		// ClassCastException.
		ADServer=(String) conf.get("ADServer");
		LDAPServer=(String) conf.get("LDAPServer");
		domain=(String) conf.get("domain");
		LDAPparams=(String) conf.get("LDAPparams");
	}
	
	public void check() {
		Vector<AuthenticationResult> results = new Vector<AuthenticationResult>();
		// The empty vector is filled by checkAuthenticationParams; only the returned boolean
		// decides result.
		boolean ok = login.checkAuthenticationParams( 
				user, pwd, true, 
				results, 
				ADServer, 
			    LDAPServer, 
			    domain, 
			    LDAPparams
				);
		if (ok) {
			result = "LDP Zugang erfolgreich!";
		} else {
			result = "Achtung: Login über LDAP oder AD gescheitert!";
		}

		// Message fields beyond the number of results keep their earlier value. For example, two
		// results set msg1 and msg2, while msg3 and msg4 stay as they were, which is empty on a
		// fresh bean.
		if (results.size()>0) msg1 = results.get(0).toString();
		if (results.size()>1) msg2 = results.get(1).toString();
		if (results.size()>2) msg3 = results.get(2).toString();
		if (results.size()>3) msg4 = results.get(3).toString();
	}
	
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getMsg1() {
		return msg1;
	}
	public void setMsg1(String msg) {
		msg1 = msg;
	}
	public String getMsg2() {
		return msg2;
	}
	public void setMsg2(String msg) {
		msg2 = msg;
	}
	public String getMsg3() {
		return msg3;
	}
	public void setMsg3(String msg) {
		msg3 = msg;
	}
	public String getMsg4() {
		return msg4;
	}
	public void setMsg4(String msg) {
		msg4 = msg;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getADServer() {
		return ADServer;
	}

	public void setADServer(String aDServer) {
		ADServer = aDServer;
	}

	public String getLDAPServer() {
		return LDAPServer;
	}

	public void setLDAPServer(String lDAPServer) {
		LDAPServer = lDAPServer;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getLDAPparams() {
		return LDAPparams;
	}

	public void setLDAPparams(String lDAPparams) {
		LDAPparams = lDAPparams;
	}
}
