/*
 * Maps a depository's name, address, phone and contact to CFT_DEPOSITORY_INFO. New rows get a
 * uuid.hex id on save, while the default depository keeps the fixed id written by native SQL. Both
 * kinds of id share the same 32-character key column.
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
 * Depository (warehouse). The default shop depository is inserted by native SQL with the fixed
 * id d56bfd94-4842-102e-80cc-00237da2.
 */
@Entity
@Table(name = "CFT_DEPOSITORY_INFO")
public class DepositoryInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String depositoryName;
	private String address;
	private String phone;
	private String contact;

	public DepositoryInfo() {
	}

	/**
	 * The fixed id of the default depository, hyphens included, is exactly 32 characters, so this
	 * column cannot be shortened without truncating that key. Generated uuid.hex ids are also 32
	 * characters long.
	 */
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

	@Column(name = "DEPOSITORY_NAME", length = 100)
	public String getDepositoryName() {
		return depositoryName;
	}

	public void setDepositoryName(String depositoryName) {
		this.depositoryName = depositoryName;
	}

	@Column(name = "ADDRESS", length = 200)
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Column(name = "PHONE", length = 50)
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Column(name = "CONTACT", length = 50)
	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}
}
