package com.veldanex.server.service;

import com.veldanex.server.po.SysParam;
import com.veldanex.server.util.SequenceHelper;

import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service
public class SysParamService extends CftBaseService{
	
	/**
	 * Returns the stored batch number and writes back that value plus one. For example, a stored
	 * "7" returns "7" and leaves "8". A missing CARD_BATCH row throws IndexOutOfBoundsException,
	 * and a non-numeric value throws NumberFormatException.
	 */
	public String getBatchNum(){
		List<SysParam> list=hibernateTemplate.find("from SysParam t where t.code='CARD_BATCH'");
		SysParam param=list.get(0);
		int currBatchNum=Integer.parseInt( param.getValue());
		param.setValue(String.valueOf(currBatchNum+1));
		update(param);
		return String.valueOf(currBatchNum);
	}
	
	public String getAcctNumSeq(){
		List<SysParam> list=hibernateTemplate.find("from SysParam t where t.code='ACCT_NUM_SEQ'");
		SysParam param=list.get(0);
		int currBatchNum=Integer.parseInt( param.getValue());
		param.setValue(String.valueOf(currBatchNum+1));
		update(param);
		return String.valueOf(currBatchNum);
	}
	
	/**
	 * Hands out count consecutive numbers and updates the row once per number. For example, a
	 * stored 100 with count 3 gives 100, 101, 102 and leaves 103. A count of 0 gives an empty
	 * array with no update; a negative count throws.
	 */
	public String[] getAcctNumSeq(int count){
		String[] seqNums = new String[count];
		List<SysParam> list=hibernateTemplate.find("from SysParam t where t.code='ACCT_NUM_SEQ'");
		SysParam param=list.get(0);
		for(int i = 0; i < seqNums.length; i++) {
			int currBatchNum=Integer.parseInt( param.getValue());
			seqNums[i] = String.valueOf(currBatchNum);
			param.setValue(String.valueOf(currBatchNum+1));
			update(param);
		}
		
		return seqNums;
	}
	/**
	 * Returns an empty list, never null, when the code is absent.
	 */
	public List<SysParam> getByCode(String code){
		List<SysParam> list=hibernateTemplate.find("from SysParam t where t.code=?", code);
		return list;
	}
	
	public String getHardId(){
		List<SysParam> list=hibernateTemplate.find("from SysParam t where t.code='HARD_ID'");
		SysParam param=list.get(0);
		return param.getValue();
	}
	public String getExpire_Date(){
		List<SysParam> list=hibernateTemplate.find("from SysParam t where t.code='EXPIRE_DATE'");
		SysParam param=list.get(0);
		return param.getValue();
	}
	
	public String getMerchantNo(){
		List<SysParam> list=hibernateTemplate.find("from SysParam t where t.code='MERCHANT_NO'");
		SysParam param=list.get(0);
		return param.getValue();
	}
	
	/**
	 * The first call creates and saves the INSTALL_SEQ row, so later calls return that same value.
	 */
	public String getInstallSeq(){
		List<SysParam> list=hibernateTemplate.find("from SysParam t where t.code='INSTALL_SEQ'");
		if(list==null||list.size()<1){
			SysParam vo =new SysParam();
			vo.setCode("INSTALL_SEQ");
			vo.setValue(SequenceHelper.genInstallSequence());
			vo.setPramDesc("软件安装序列号");
			save(vo);
			return vo.getValue();
		}else{
			SysParam param=list.get(0);
			return param.getValue();
		}
	}

	public void update(SysParam vo){
		hibernateTemplate.update(vo);
	}
	public void save(SysParam vo){
		hibernateTemplate.saveOrUpdate(vo);
	}

	protected Class getEntityClass() {
		return SysParam.class;
	}
	
	/**
	 * Runs the statements in array order in one session. The first failing statement throws, and
	 * the statements after it are not run.
	 */
	public void executeSqlArray(final String[] sqlArray){
		 hibernateTemplate.execute( new HibernateCallback<Object> (){
         	@Override
 			public Object doInHibernate(Session session) throws HibernateException, SQLException {
        		for(String sql : sqlArray){
        			session.createSQLQuery(sql).executeUpdate();
            	}
 				return null;
 			}
         });
	}
}
