/*
 * Stores and queries commodities (Commondity) through Hibernate using the inherited
 * hibernateTemplate, along with their images and their stock row in one depository. The paged
 * search builds two queries from the same filter map: an HQL list query and a native SQL count
 * query. Both queries bind one shared parameter list in the same order. Commodities are removed
 * logically by setting isDel to "1", and most lookups leave such rows out. Online images are
 * downloaded into the install directory, made square, and recorded as CommondityImage rows, with
 * the first one becoming the main picture.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.CommondityImage;
import com.veldanex.server.po.DepositoryInfo;
import com.veldanex.server.po.DepositoryProductInfo;
import com.veldanex.server.util.CftConstants;
import com.veldanex.server.util.DealPicUtil;
import com.veldanex.server.util.UrlResource;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.Platform;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service
public class CftProductService extends CftBaseService {
	
	
    /**
     * Fills po with one page of matching rows and the total match count. When obj is non-null it
     * must be a Map<String,String>. Each non-empty filter appends the same condition to both
     * queries and adds its value to params once per placeholder, so the i-th ? in either query
     * binds params.get(i). Missing keys and empty values add nothing.
     */
    @SuppressWarnings("unchecked")
    @Override
	public void findPagerResult(PageObject po, Object obj) {
    	hibernateTemplate.execute(new HibernateCallback<Object>() {
    		// Joining Commondity and CommondityType without a select clause makes each result row
    		// an Object[] pair rather than a single Commondity.
    		StringBuffer hql = new StringBuffer(" from Commondity c, CommondityType t where 1=1 and ( c.isDel is null or c.isDel = '0') and c.commondityType.id = t.id ");
    		// The count query mirrors the HQL with column names, and its alias count_ is read back
    		// through addScalar.
    		StringBuffer sql = new StringBuffer(" select count(c.id) as count_ from CFT_COMMONDITY c, CFT_COMMONDITY_TYPE t where 1 = 1 and ( c.IS_DEL is null or c.IS_DEL = '0') and c.TYPE_ID = t.ID");
    		List<String> params = new ArrayList<String>();
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				if(obj != null){
					Map<String, String> queryMap = (Map<String, String>)obj;
					if(queryMap != null && queryMap.size() > 0){
						String name = queryMap.get("name");
						
						// One value matches either the name or the first spell, and the second
						// parameter is upper-cased, e.g. "ab" binds "%ab%" and "%AB%".
						if(StringUtils.isNotEmpty(name)){
							hql.append(" and (c.name like ? or c.firstSpell like ?)");
							sql.append(" and (c.NAME like ? or c.FIRST_SPELL like ?)");
							params.add("%" + name + "%");
							params.add("%" + name.toUpperCase() + "%");
						}
						String no = queryMap.get("no");
						// Uses isNotBlank, so a whitespace-only code adds no condition, unlike the
						// other filters.
						if(StringUtils.isNotBlank(no)){
							hql.append(" and c.no like ?");
							sql.append(" and c.NO like ?");
							params.add("%" + no + "%");
						}
						String commondityType = queryMap.get("commondityType");
						if(StringUtils.isNotEmpty(commondityType)){
							hql.append(" and c.commondityType.id = ?");
							// The SQL filters on t.id, which equals c.TYPE_ID through the join
							// condition.
							sql.append(" and t.id = ?");
							params.add(commondityType);
						}
						String buyByReward = queryMap.get("canByReward");
						if(StringUtils.isNotEmpty(buyByReward)){
							hql.append(" and c.canByReward = ?");
							sql.append(" and c.CAN_BY_REWARD = ?");
							params.add(buyByReward);
						}
						String byCardDiscount = queryMap.get("byCardDiscount");
						if(StringUtils.isNotEmpty(byCardDiscount)){
							hql.append(" and c.canCardDiscount = ?");
							sql.append(" and c.CAN_CARD_DISCOUNT = ?");
							params.add(byCardDiscount);
						}
						String status = queryMap.get("status");
						if(StringUtils.isNotEmpty(status)){
							hql.append(" and c.status = ?");
							sql.append(" and c.STATUS = ?");
							params.add(status);
						}
						String priceStart = queryMap.get("priceStart");
						if(StringUtils.isNotEmpty(priceStart)){
							hql.append(" and c.price >= ?");
							sql.append(" and c.PRICE >= ?");
							params.add(priceStart);
						}
						String priceEnd = queryMap.get("priceEnd");
						if(StringUtils.isNotEmpty(priceEnd)){
							hql.append(" and c.price <= ?");
							sql.append(" and c.PRICE <= ?");
							params.add(priceEnd);
						}
						String rewardStart = queryMap.get("rewardStart");
						if(StringUtils.isNotEmpty(rewardStart)){
							hql.append(" and c.score >= ?");
							sql.append(" and c.SCORE >= ?");
							params.add(rewardStart);
						}
						String rewardEnd = queryMap.get("rewardEnd");
						if(StringUtils.isNotEmpty(rewardEnd)){
							hql.append(" and c.score <= ?");
							sql.append(" and c.SCORE <= ?");
							params.add(rewardEnd);
						}
						String commNum = queryMap.get("commNum");
						if(StringUtils.isNotEmpty(commNum)){
							// The comparison is strict, so commNum "0" keeps only commodities
							// whose num is above zero.
							hql.append(" and c.num > ?");
							sql.append(" and c.NUM > ?");
							params.add(commNum);
						}
						String isO2O = queryMap.get("isO2O");
						// Only the value "1" applies this filter, and it binds no parameter, so
						// params stays aligned.
						if(StringUtils.isNotEmpty(isO2O) && "1".equals(isO2O)){
							hql.append(" and c.o2oId is not null");
							sql.append(" and c.O2O_ID is not null");
						}
						
						String remark1 = queryMap.get("remark1");
						if(StringUtils.isNotEmpty(remark1)){
							hql.append(" and c.remark1 like ?");
							sql.append(" and c.remark1 like ?");
							params.add("%" + remark1 + "%");
						}
						
						String remark2 = queryMap.get("remark2");
						if(StringUtils.isNotEmpty(remark2)){
							hql.append(" and c.remark2 like ?");
							sql.append(" and c.remark2 like ?");
							params.add("%" + remark2 + "%");
						}
					}
				}
				// Ordering is added only when the property passes isOrderProperty and the
				// direction is asc or desc in any case. It goes on the list query only, since it
				// does not change the count.
				if(StringUtils.isNotEmpty(po.getOrderBy()) && StringUtils.isNotEmpty(po.getOrderMethod())
						&& isOrderProperty(po.getOrderBy())
						&& ("asc".equalsIgnoreCase(po.getOrderMethod()) || "desc".equalsIgnoreCase(po.getOrderMethod()))){
					hql.append(" ORDER BY ").append(po.getOrderBy()).append(" ").append(po.getOrderMethod());
				}
				Query q = session.createQuery(hql.toString());
				for(int i = 0; i < params.size(); i++){
					// Every parameter is bound as a string, including prices, scores and numbers.
					q.setString(i, params.get(i));
				}
				// The page offset comes from PageObject, and the page size caps the rows returned.
				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());
				po.setResult(q.list());
				// The count query reuses the same params in the same order, so both queries see
				// identical filters.
				Query countQuery = session.createSQLQuery(sql.toString()).addScalar("count_", Hibernate.INTEGER);
				for(int i = 0; i < params.size(); i++){
					countQuery.setString(i, params.get(i));
				}
				Integer totalSize = (Integer)countQuery.uniqueResult();
				
				po.setTotalSize(totalSize);
				return null;
			}
    	});
    	
    }

	/**
	 * Accepts only letters, digits, '_' and '.'. For example, "c.price" passes but "c.price desc"
	 * fails on the space. An empty string returns true, but the caller checks for emptiness first.
	 */
	private static boolean isOrderProperty(String value) {
		for (char ch : value.toCharArray()) {
			if (!Character.isLetterOrDigit(ch) && ch != '_' && ch != '.') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds a comma-separated run of markers, e.g. 3 gives "?,?,?" and 0 gives "".
	 */
	private static String placeholders(int count) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < count; i++) {
			buf.append(i == 0 ? "?" : ",?");
		}
		return buf.toString();
	}

	public Commondity getCommById(String commId) {
		return hibernateTemplate.get(Commondity.class, commId);
	}
	
	public void saveImage(CommondityImage image){
		hibernateTemplate.saveOrUpdate(image);
	}
	
	public void delImage(String path){
		// Only the first image with this path is deleted, even if several match.
		List<CommondityImage> imageList = hibernateTemplate.find("from CommondityImage where picPath = ?", path);
		if(imageList != null && imageList.size() > 0){
			hibernateTemplate.delete(imageList.get(0));
		}
	}
	
	public List<CommondityImage> findImagesByCommodity(Commondity comm){
		return hibernateTemplate.find("from CommondityImage where commondity.id = ?", comm.getId());
	}
	
	public int deleteImages(String commId){
		// Returns the number of image rows deleted for the commodity.
		return hibernateTemplate.bulkUpdate("delete from CommondityImage where commondity.id = ?", commId);
	}
	
	public void saveOrUpdate(Commondity vo){
		// The id is read before saving, so an empty id marks a new commodity even after
		// saveOrUpdate assigns one.
		String commId = vo.getId();
		hibernateTemplate.saveOrUpdate(vo);//先保存修改商品，再处理门店默认库存
		
		List<DepositoryInfo> dList = hibernateTemplate.find(" from DepositoryInfo where id = 'd56bfd94-4842-102e-80cc-00237da2'");
		// The stock row is tied to a fixed depository id. If that depository is missing, a new
		// stock row gets a null depository.
		DepositoryInfo depository = dList != null && dList.size() > 0? dList.get(0) : null;
		
		
		if(StringUtils.isEmpty(commId)){//新增商品 直接保存库存
			DepositoryProductInfo dpInfo = new DepositoryProductInfo();
			dpInfo.setCommondity(vo);
			dpInfo.setDepositoryInfo(depository);
			dpInfo.setCommNum(vo.getNum());
			hibernateTemplate.saveOrUpdate(dpInfo);
		}else{//修改商品
			List<DepositoryProductInfo> dpiList = hibernateTemplate.find(" from DepositoryProductInfo where " +
					"depositoryInfo.id = 'd56bfd94-4842-102e-80cc-00237da2' and commondity.id = ?", vo.getId());
			// Stock is updated only when exactly one row exists. With zero or several rows the
			// stock is left untouched.
			if(dpiList != null && dpiList.size() == 1){
				DepositoryProductInfo dpInfo = dpiList.get(0);
				dpInfo.setCommNum(vo.getNum());
				hibernateTemplate.saveOrUpdate(dpInfo);
			}
		}
	}
	
	@Override
	public void remove(Object vo){
		if(vo instanceof Commondity){
			// The stock row in CftConstants.DEPOSITORY_MD is deleted before the commodity is
			// flagged.
			DepositoryProductInfo depoInfo = ServiceFactory.getInstance().getDepositoryProductInfoService().getInfoByDepositoryAndProdId(CftConstants.DEPOSITORY_MD, ((Commondity)vo).getId());
			if(depoInfo != null){
				hibernateTemplate.delete(depoInfo);
			}
			//逻辑删除商品
			Commondity commodity = hibernateTemplate.get(Commondity.class,((Commondity)vo).getId());
			if(commodity != null){
				// isDel "1" hides the commodity from findPagerResult, findAllCommodity,
				// getLikeCommNoList and the other isDel-filtered lookups.
				commodity.setIsDel("1");
			}
			hibernateTemplate.saveOrUpdate(commodity);
		}
	}
	
	public void save(Commondity vo) {
		hibernateTemplate.save(vo);
	}

	public List<Commondity> getProductByTypeId(String id) {
		// The same shape is used for discount and commission lookups: one string id bound at
		// position 0, with no isDel filter.
		return hibernateTemplate.executeFind(new HibernateCallback() {
		public Object doInHibernate(Session session)throws HibernateException, SQLException {
			String hql = "from Commondity where commondityType.id = ?";
			Query query = session.createQuery(hql);
			query.setString(0, id);
			return query.list();
			}
		});
	}
	
	public List<Commondity> getProductByDiscountId(String id){
		return hibernateTemplate.executeFind(new HibernateCallback() {
		public Object doInHibernate(Session session)throws HibernateException, SQLException {
			String hql = "from Commondity where commondityDiscount.id = ?";
			Query query = session.createQuery(hql);
			query.setString(0, id);
			return query.list();
		}
		});
	}
	
	public List<Commondity> getProductByCommissionId(String id){
		return hibernateTemplate.executeFind(new HibernateCallback() {
		public Object doInHibernate(Session session)throws HibernateException, SQLException {
			String hql = "from Commondity where commissionPlan.id = ?";
			Query query = session.createQuery(hql);
			query.setString(0, id);
			return query.list();
		}
		});
	}

	public List<Commondity> getProductByReward() {
		// Returns only commodities with status '1' and canByReward '0'.
		String sql = "from Commondity c where c.status = '1' and c.canByReward = '0' ";
		return hibernateTemplate.find(sql);
	}
	
	/**
	 * 获取采购商品
	 * @return 采购商品列表
	 */
	public List<Commondity> getPurchaseProduct(){
		// No filter is applied, so logically deleted commodities are included.
		String sql = "from Commondity c";
		return hibernateTemplate.find(sql);
	}
	
	/**
	 * 根据商品ID获取商品属性列表
	 * @param id 商品ID
	 * @return 属性列表
	 */
	public List<String[]> getPropListById(String id){
		Commondity comm = hibernateTemplate.get(Commondity.class, id);
		// An unknown id leaves comm null, so this line throws NullPointerException.
		String commProp = comm.getCommProp();
		return getListByString(commProp);
	}
	
	/**
	 * 处理商品属性字符串
	 * @param commProp 商品属性字符串
	 * @return 属性列表
	 */
	public List<String[]> getListByString(String commProp){
		List<String[]> result = new ArrayList<String[]>();
		// Entries are split on '#' and fields on '-', e.g. "color-red#size-L-big" gives
		// [color,red,""] and [size,L,big]. An entry without '-' throws
		// ArrayIndexOutOfBoundsException, and fields after the third are dropped.
		if(StringUtils.isNotEmpty(commProp)){
			String[] entries = commProp.split("#");
			if(entries != null && entries.length > 0){
				for(int i = 0 ; i < entries.length ; i ++){
					String[] parts = entries[i].split("-");
					result.add(new String[]{parts[0],parts[1],(parts.length == 2?"":parts[2])});
				}
				return result;
			}else{
				return result;
			}
		}else{
			return result;
		}
	}
	
	/**
	 * 查询条件ID查询商品集合
	 * @param idArray 商品ID字符串数组
	 * @return 商品集合
	 */
	public List<Commondity> getCommByIdArray(String[] idArray){
		// The result follows idArray order, not query order. For ids [b,a,x] where x does not
		// exist, it returns [B,A,null], and a repeated id repeats its commodity.
		String hql = "from Commondity where id in (" + placeholders(idArray.length) + ")";
		List<Commondity> commList = hibernateTemplate.find(hql, (Object[]) idArray);
		
		List<Commondity> result = new ArrayList<Commondity>();
		Map<String, Commondity> commMap = new HashMap<String, Commondity>();
		
		for (Commondity comm : commList) {
			commMap.put(comm.getId(), comm);
		}
		
		for (String id : idArray) {
			result.add(commMap.get(id));
		}
		return result;
	}

	/**
	 * 查询条件O2OID查询商品集合
	 * @param idArray  商品O2OID的字符串数组
	 * @return 商品集合
	 */
	public List<Commondity> getCommByO2oIdArray(String[] idArray) {
		// One ? is written per id, with the first already in the opening text.
		StringBuffer hql = new StringBuffer(" from Commondity where o2o_id in (?");
		for (int i = 1; i < idArray.length; i++) {
			hql.append(",?");
		}
		hql.append(")");
		return hibernateTemplate.find(hql.toString(), (Object[]) idArray);
	}
	
	/**
	 * 通过商品编码查询商品
	 * @param commNo 商品编码
	 * @return 商品
	 */
	public Commondity getCommByNo(String commNo){
		String hql = "from Commondity where no = ?";
		List<Commondity> commList = hibernateTemplate.find(hql, commNo);
		// Returns null both when no commodity has the code and when several do.
		if(commList != null && commList.size() == 1){
			return commList.get(0);
		}else{
			return null;
		}
	}
	
	/**
	 * 通过编号模糊查询商品编号集合
	 * @param commNo 商品编号
	 * @param rowNumber 获取条数
	 * @return 商品编号集合
	 */
	public List<String> getLikeCommNoList(String commNo,int rowNumber){
		// Opens and closes its own session instead of using the template. A rowNumber of 0 means
		// no row limit.
		Session session = hibernateTemplate.getSessionFactory().openSession();
		String hql = "select no from Commondity where (isDel is null or isDel != '1') and no like ?";
		Query q = session.createQuery(hql);
		q.setString(0, "%" + commNo + "%");
		if(rowNumber!=0)
			q.setMaxResults(rowNumber);
		List<String> commNoList = q.list();
		session.close();
		return commNoList;
	}
	
	
	public void uploadBatchComm(List<Commondity> commList){
	    hibernateTemplate.saveOrUpdateAll(commList);
	}
	/**
	 * 在线新商品保存图片到本地
	 * @param url 商品图片URL
	 * @return 商品图片
	 */
	private String savePic(String url){
		// Images go under the Platform install location. A failed directory creation is only
		// printed, and saving then fails inside the try.
		String desDir = Platform.getInstallLocation().getURL().getPath() + "images/commondity/";
        File destFile = new File(desDir);
        if (!destFile.exists()) {
            if (!destFile.mkdirs()) {
                System.out.println("目标文件夹不存在，创建失败!");
            }
        }
        String picName = "";
		try {
			// The file name is the current millisecond count plus the URL's text from its last
			// '.', e.g. ".../a.jpg" gives "<millis>.jpg".
			picName = System.currentTimeMillis() + url.substring(url.lastIndexOf('.'));
			String desDirectoryPath = desDir + picName;
			UrlResource.saveUrlFile(url, desDirectoryPath);
			// The downloaded file is overwritten in place by its square version, with 400 passed
			// as the size argument.
			DealPicUtil.createSquareImg(desDirectoryPath,desDirectoryPath,400);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "/images/commondity/" + picName;
	}

	public int getCommCountByTypeId(String[] idArray) {
		// Counts commodities that are not logically deleted and whose type is any of the given
		// ids, with one ? per id.
		StringBuffer hql = new StringBuffer("select count(id) from Commondity where (isDel is null or isDel != '1') and commondityType.id in (?");
		for (int i = 1; i < idArray.length; i++) {
			hql.append(",?");
		}
		hql.append(")");
		// The single count value is converted through toString so it parses whatever numeric type
		// Hibernate returns.
		return Integer.parseInt(hibernateTemplate.find(hql.toString(), (Object[]) idArray).get(0).toString());
	}

	public List<Commondity> findPagerResultByMobile(final String typeId, final int pageIndex, final int pageSize) {
		return hibernateTemplate.executeFind (new HibernateCallback<List<Commondity>>() {
			String hql = "from Commondity c where c.commondityType.id = ?";
			// pageIndex is 1-based, e.g. page 3 with size 10 starts at row 30.
			int firstResult = (pageIndex - 1) * pageSize;
			public List<Commondity> doInHibernate(Session session)
					throws HibernateException, SQLException {
				Query q = session.createQuery(hql);
				q.setString(0, typeId);
				q.setFirstResult(firstResult);
				q.setMaxResults(pageSize);
				return q.list();
			}
		});
	}

	public List<Commondity> findCommondityFirstSpellIsNull() {
		String hql = "from Commondity where firstSpell is null";
		return hibernateTemplate.find(hql);
	}

	public List<Commondity> findCommondityByNameFirstSpell(String commSearch) {
		String hql = "from Commondity where name like ? or commDesc like ? or firstSpell like ?";
		// One pattern is bound three times, so a match in the name, the description or the first
		// spell qualifies. Logically deleted rows are included.
		String likeValue = "%" + commSearch + "%";
		return hibernateTemplate.find(hql, new Object[]{likeValue, likeValue, likeValue});
	}

	public List<Commondity> findProductImageIsNotNull() {
		String hql = "from Commondity where image is not null";
		return hibernateTemplate.find(hql);
	}

	public List<Commondity> findAllCommodity() {
		String hql = "from Commondity where status = '1' and (isDel is null or isDel = '0')";
		return hibernateTemplate.find(hql);
	}

	public List<CommondityImage> findCommondityImagesById(String commId) {
		String hql = "from CommondityImage where commondity.id = ?";
		return hibernateTemplate.find(hql, commId);
	}

	public List<Commondity> findCommondityByIdArrayUseArrayOrder(String[] o2oIdArray) {
		// Same reordering as getCommByIdArray, keyed by o2oId, with null for unknown ids.
		String hql = "from Commondity where o2oId in (" + placeholders(o2oIdArray.length) + ")";
		List<Commondity> commList = hibernateTemplate.find(hql, (Object[]) o2oIdArray);
		
		List<Commondity> result = new ArrayList<Commondity>();
		Map<String, Commondity> commMap = new HashMap<String, Commondity>();
		
		for (Commondity comm : commList) {
			commMap.put(comm.getO2oId(), comm);
		}
		
		for (String id : o2oIdArray) {
			result.add(commMap.get(id));
		}
		return result;
	}

	/**
	 * 查询条件名称查询商品
	 * @param name  商品名称
	 * @param containDelete 是否包含删除
	 * @return 商品
	 */
	public Commondity getCommByName(String name,boolean containDelete) {
		
		String hql = "from Commondity where name = ?";
		// With containDelete false, rows flagged isDel '1' are excluded. The first of several
		// same-named rows is returned.
		if(!containDelete){
			hql += " and (isDel is null or isDel != '1' )" ;
		}
		List<Commondity> commList = hibernateTemplate.find(hql, name);
		if(commList != null && commList.size() > 0){
			return commList.get(0);
		}else{
			return null;
		}
	}
	/**
	 * 查询条件名称查询商品
	 * @param name  商品名称
	 * @return 商品
	 */
	public Commondity findCommondityByName(String name) {
		String hql = "from Commondity where name = ?";
		List<Commondity> commList = hibernateTemplate.find(hql, name);
		// Unlike getCommByName, returns null when several commodities share the name, and it never
		// filters deleted rows.
		if(commList != null && commList.size() == 1){
			return commList.get(0);
		}else{
			return null;
		}
	}
	/**
	 * 在线新商品保存图片到本地
	 * @param commId  商品ID
	 * @param imageUrlString 图片URL，逗号分隔
	 * @return 主图路径
	 */
	public String saveOnlineCommImage(String commId,String imageUrlString){
		//首先删除原图片信息
		deleteImages(commId);
		// Existing image rows are removed first. Each comma-separated URL is then saved and
		// recorded, and the first stored path is returned. Empty input returns "".
		String mainPicPath = "";
    	if(StringUtils.isNotEmpty(imageUrlString)){
			String[] urls = imageUrlString.split(",");
			for(String url : urls){
	        	String picPath = savePic(url);
	        	if(picPath != null){
	        		CommondityImage image = new CommondityImage();
	        		// The commodity is loaded again for each image and attached as its owner.
	        		image.setCommondity(getCommById(commId));
	        		image.setPicPath(picPath);
	        		saveImage(image);
	        		if(mainPicPath.equals("")){
	        			mainPicPath = picPath;
	        		}
	        	}
			}
    	}
    	return mainPicPath;
	}
	
	/**
	 * 清除商品信息
	 */
	public void deleteAll(){
		String delImageHql = "delete from CommondityImage";
		// Every image row is deleted. Then only commodities not referenced by stock, dining sale
		// detail or purchase detail rows are removed, and referenced ones remain.
		deleteByHql(delImageHql);
		String delHql = "delete from Commondity c where c.id not in " +
				"(select dpi.commondity.id from DepositoryProductInfo dpi where dpi.commondity is not null) and " +
				"c.id not in (select dsd.commondity.id from DiningSaleDetail dsd where dsd.commondity is not null) and " +
				"c.id not in (select pd.commondity.id from PurchaseDetail pd where pd.commondity is not null)";
		deleteByHql(delHql);
	}
	
	public Commondity getCommBySeqNo(String seqNo){
		String hql = "from Commondity where seq = ?" ;
		// The value is trimmed and parsed as an Integer to match seq. Non-numeric input throws
		// NumberFormatException.
		List<Commondity> list = hibernateTemplate.find(hql, Integer.valueOf(seqNo.trim()));
		if(list!=null&&list.size()>0){
			return list.get(0);
		}
		return null;
	}
	
	public List<Commondity> findAllSeqIsNull(){
		String hql = "from Commondity where seq is null" ;
		return hibernateTemplate.find(hql);
	}

	@SuppressWarnings("unchecked")
	public int getMaxSeq() {
		List<Object> maxSeqList = hibernateTemplate.find("select max(seq) from Commondity where 1 = 1 ");
		// Returns 1 when no commodity has a seq, otherwise the current maximum itself, not maximum
		// plus one.
		return maxSeqList.get(0)==null? 1 : (Integer)(maxSeqList.get(0));
	}
	
	public List<Commondity> findSoldoutComm(){
		// Only commodities whose num equals '0' count as sold out.
		String hql = "from Commondity where num = '0'" ;
		return hibernateTemplate.find(hql);
	}
}
