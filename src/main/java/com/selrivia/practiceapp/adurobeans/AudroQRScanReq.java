/*
 * Request bean that adds a QRScanParam payload to the token and decree it inherits from Audro.
 */
package com.selrivia.practiceapp.adurobeans;

public class AudroQRScanReq extends Audro{
	
	private QRScanParam param;

	public QRScanParam getParam() {
		return param;
	}

	public void setParam(QRScanParam param) {
		this.param = param;
	}

}
