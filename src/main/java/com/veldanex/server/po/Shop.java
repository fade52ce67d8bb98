/*
 * Maps a shop row with contact details, a text creation time, an account number and the id of a
 * parent shop. The parent is held as a bare id string, not a loaded Shop. Walking up the tree
 * therefore means looking each parent up by its id, and nothing in the mapping checks that the id
 * exists.
 */
package com.veldanex.server.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Shop (branch); pShopId holds the id of the parent shop.
 */
@Entity
@Table(name = "CFT_SHOP")
public class Shop implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String telephone;
	private String email;
	private String address;
	private String createTime;
	private String pShopId;
	private String acctNo;

	public Shop() {
	}

	@Id
	@Column(name = "id", length = 32)
	@GeneratedValue(generator = "UUDI_KEY")
	@GenericGenerator(name = "UUDI_KEY", strategy = "uuid.hex")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Column(name = "NAME", length = 100)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "TELEPHONE", length = 50)
	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	@Column(name = "EMAIL", length = 100)
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Column(name = "ADDRESS", length = 200)
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Twenty characters fit a 'yyyy-MM-dd HH:mm:ss' stamp, which is 19 long.
	 */
	@Column(name = "CREATE_TIME", length = 20)
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * By the JavaBeans naming rule, getPShopId yields the property name PShopId rather than
	 * pShopId, because its first two letters are capitals. Queries that name the property must use
	 * that spelling.
	 */
	@Column(name = "P_SHOP_ID", length = 32)
	public String getPShopId() {
		return pShopId;
	}

	public void setPShopId(String pShopId) {
		this.pShopId = pShopId;
	}

	@Column(name = "ACCT_NO", length = 50)
	public String getAcctNo() {
		return acctNo;
	}

	public void setAcctNo(String acctNo) {
		this.acctNo = acctNo;
	}
}
