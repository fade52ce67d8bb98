/*
 * A Request that carries an install sequence number, a feature id, a feature key and an operation
 * type. It inherits Request's digest, so none of these four fields are covered by the signature.
 * It has no XmlRootElement annotation, and RESTClient posts it wrapped in a JAXBElement named
 * after the class.
 */
package com.veldanex.server.communication.entity;

/**
 * MPC身份认证信息
 *
 */
public class MPCAuthInfo extends Request {

	private static final long serialVersionUID = -6945731232468264905L;

	private String installSeq;	// 安装序列号
	
	private String featureId;	// 特征码
	
	private String featureKey;  // 特征值
	
	private int opType;			// 操作类型
	
	public MPCAuthInfo() {}
	
	/**
	 * The constructor leaves opType at the int default of 0 until setOpType is called.
	 */
	public MPCAuthInfo(String installSeq, String featureId, String featureKey) {
		this.setInstallSeq(installSeq);
		this.setFeatureId(featureId);
		this.setFeatureKey(featureKey);
	}

	public String getInstallSeq() {
		return installSeq;
	}

	public void setInstallSeq(String installSeq) {
		this.installSeq = installSeq;
	}

	public String getFeatureId() {
		return featureId;
	}

	public void setFeatureId(String featureId) {
		this.featureId = featureId;
	}

	public String getFeatureKey() {
		return featureKey;
	}

	public void setFeatureKey(String featureKey) {
		this.featureKey = featureKey;
	}

	public int getOpType() {
		return opType;
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}
	
}
