/*
 * Reads and writes CommondityType rows through the inherited hibernateTemplate. Types form a tree
 * through parTypeId, and updateSubTypeByParType walks that tree with getTypeArrayByParTypeId to
 * push levels down from a parent. The lookups by parent treat deleted rows differently:
 * getCommondityTypesByParId hides rows whose isDel is '1', while getTypesByParTypeId and
 * getTypeArrayByParTypeId return them too. Soft deletion marks isDel on types and on the
 * Commondity rows that use them, while deleteAll hard-deletes only types that no Commondity refers
 * to.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.CommondityType;
import com.veldanex.server.util.CftConstants;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.widgets.ComboItem;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service
public class CommondityTypeService extends CftBaseService
{
    /**
     * Accepts one or more comma-separated identifiers that may contain dots, such as "name" or
     * "t.level, name". Anything else fails the match, such as spaces inside a name, quotes or
     * semicolons, so it never reaches the HQL text.
     */
    private static final Pattern ORDER_BY_PATTERN =
        Pattern.compile("[A-Za-z_][A-Za-z0-9_.]*(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*)*");

    /**
     * True only when the trimmed orderBy matches ORDER_BY_PATTERN and the trimmed orderMethod is
     * asc or desc in any case. For example ("code", " DESC ") passes and ("code desc", "asc")
     * fails. Both arguments must be non-null, and the caller checks this first.
     */
    private static boolean isValidOrder(String orderBy, String orderMethod)
    {
        String method = orderMethod.trim();
        return ORDER_BY_PATTERN.matcher(orderBy.trim()).matches()
            && ("asc".equalsIgnoreCase(method) || "desc".equalsIgnoreCase(method));
    }

    /**
     * Fills po with one page of types and the total count. When obj is a CommondityType with a
     * non-empty name, both queries get the same name filter, so the total matches the filtered
     * list.
     */
    @Override
    public void findPagerResult(final PageObject po, final Object obj)
    {
        hibernateTemplate.execute(new HibernateCallback()
        {
            // These buffers are fields of the anonymous callback, which is created anew on each
            // call of findPagerResult, so appended clauses never pile up across calls.
            StringBuffer hql = new StringBuffer(" from CommondityType where 1=1 ");
            StringBuffer sql = new StringBuffer(" select count(id) as count_ from CFT_COMMONDITY_TYPE where 1 = 1 ");
            @Override
            public Object doInHibernate(Session session) throws HibernateException, SQLException
            {
                String namePattern = null;
                if (null != obj && obj instanceof CommondityType)
                {
                    CommondityType commondityType = (CommondityType)obj;
                    if (null != commondityType)
                    {
                        String name = commondityType.getName();
                        if (StringUtils.isNotEmpty(name))
                        {
                            // Wraps the name for a substring match: the name "ab" becomes "%ab%",
                            // bound as parameter 0 in both queries below.
                            namePattern = "%" + name + "%";
                            hql.append(" and name like ?");
                            sql.append(" and name like ?");
                        }                        
                    }
                }
                // ORDER BY is added only to the HQL list query and only after validation;
                // otherwise rows come back in database order. The raw, untrimmed values are what
                // get appended.
                if (StringUtils.isNotEmpty(po.getOrderBy()) && StringUtils.isNotEmpty(po.getOrderMethod())
                    && isValidOrder(po.getOrderBy(), po.getOrderMethod()))
                {
                    hql.append(" ORDER BY ").append(po.getOrderBy()).append(" ").append(po.getOrderMethod());
                }               
                
                Query q = session.createQuery(hql.toString());
                if (namePattern != null)
                {
                    q.setString(0, namePattern);
                }
                // The page bounds come from po. The count query below has none, so it counts every
                // matching row.
                q.setFirstResult(po.calculateFirstRecordIndex());
                q.setMaxResults(po.getPageSize());
                po.setResult(q.list());                
                
                // Native SQL against the table, with count_ read back as an Integer so the result
                // can be cast below.
                Query countQuery = session.createSQLQuery(sql.toString()).addScalar("count_", Hibernate.INTEGER);
                if (namePattern != null)
                {
                    countQuery.setString(0, namePattern);
                }
                Integer totalSize = (Integer)countQuery.uniqueResult();
                po.setTotalSize(totalSize);
                return null;
            }
        });
    }

    @Override
    public void remove(Object vo)
    {
        // Reloads the entity by id before deleting it. Input that is not a CommondityType is
        // ignored.
        if (vo instanceof CommondityType)
            hibernateTemplate.delete(hibernateTemplate.get(CommondityType.class, ((CommondityType)vo).getId()));
    }
    public void saveCommondityType(CommondityType type){
    	hibernateTemplate.saveOrUpdate(type);
    }
    /**
     * Returns null both when no type has this name and when more than one does.
     */
    public CommondityType getCommondityTypeByName(String name) {
    	List<CommondityType> typeList = hibernateTemplate.find("FROM CommondityType WHERE name=?", name);
    	return (typeList.size() == 1) ? typeList.get(0):null;
    }
    public List<CommondityType> getAllCommondityTypes() {
    	return hibernateTemplate.find("FROM CommondityType");    	
    }
    /**
     * Types that share a code collapse into one entry, whichever comes last in the result list.
     */
    public Map<String, CommondityType> getAllCommondityTypes4CodeKeyMap() {
    	Map<String, CommondityType> codeKeyMap = new HashMap<String, CommondityType>();
    	for(CommondityType type : getAllCommondityTypes()){
    		codeKeyMap.put(type.getCode(), type);
    	}
    	return codeKeyMap;    	
    }
    /**
     * Types that share a name collapse into one entry, whichever comes last in the result list.
     */
    public Map<String, CommondityType> getAllCommondityTypes4NameKeyMap() {
    	Map<String, CommondityType> nameKeyMap = new HashMap<String, CommondityType>();
    	for(CommondityType type : getAllCommondityTypes()){
    		nameKeyMap.put(type.getName(), type);
    	}
    	return nameKeyMap;    	
    }
    public List<CommondityType> getAllCommondityTypes4DataSynch() {
    	return hibernateTemplate.find("FROM CommondityType where code is not null");    	
    }
    
    /**
     * Returns null unless exactly one type has this code.
     */
    public CommondityType getCommondityTypeByCode(String code) {
    	List<CommondityType> typeList = hibernateTemplate.find("FROM CommondityType WHERE code=?", code);
    	return (typeList.size() == 1) ? typeList.get(0):null;
    }
    
    public List<CommondityType> getCommondityTypesByParId(String parId){
    	// Leaves out soft-deleted children, meaning those whose isDel is '1'. A null isDel counts
    	// as live.
    	return hibernateTemplate.find("FROM CommondityType where parTypeId = ?"+" and (isDel is null or isDel != '1')", parId);
    }
    
    /**
     * Builds combo entries for the children of parTypeId, deleted ones included. Slot 0 always
     * holds the default entry built from CftConstants.DEFAULT_SELECTION_VALUE and an empty string.
     * So three children give an array of four, and no children give an array of one.
     */
    public ComboItem[] getTypesByParTypeId(String parTypeId){
    	ComboItem[] items = null;
    	List<CommondityType> list = hibernateTemplate.find("FROM CommondityType WHERE parTypeId = ?", parTypeId);
    	items = new ComboItem[list.size()+1];
    	items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
        if(list!=null&&list.size()>0){
        	for (int i = 0; i < list.size(); i++) {
        		CommondityType type = list.get(i);
        		ComboItem item = new ComboItem(type.getName(), type.getId());
        		items[i+1] = item;
			}
        	return items;
        }
        return items;
	}
    
    /**
     * Returns the children of parTypeId as an array, deleted ones included. With no children the
     * result is an empty array, never null.
     */
    public CommondityType[] getTypeArrayByParTypeId(String parTypeId){
    	CommondityType[] typeArray = new CommondityType[0];
    	List<CommondityType> list = hibernateTemplate.find("FROM CommondityType WHERE parTypeId = ?", parTypeId);
        if(list!=null&&list.size()>0){
        	typeArray = new CommondityType[list.size()];
        	for (int i = 0; i < list.size(); i++) {
        		CommondityType type = list.get(i);
				typeArray[i] = type;
			}
        	return typeArray;
        }
        return typeArray;
    }
    
    public CommondityType getParTypeByType(CommondityType type){
    	String parId = type.getParTypeId();
    	return hibernateTemplate.get(CommondityType.class, parId);
    }
    
    /**
     * When containDelete is false, rows whose isDel is '1' are skipped. Returns null unless
     * exactly one row matches.
     */
    public CommondityType getTypeByName(String typeName, boolean containDelete){
    	String hql = "from CommondityType where name = ?";
    	if(!containDelete){
    		hql += " and (isDel is null or isDel != '1' )";
    	}
    	List<CommondityType> commList = hibernateTemplate.find(hql, typeName);
    	if(commList!=null&&commList.size()==1){
    		return commList.get(0);
    	}
    	return null;
    }
    
    public CommondityType getTypeById(String typeId){
    	return hibernateTemplate.get(CommondityType.class, typeId);
    }
    
    /**
     * Recomputes levels for up to three generations below parType, each one more than its parent.
     * For a parent at level 2, children get 3, grandchildren 4 and great-grandchildren 5, and
     * deeper descendants keep their level. Each type is saved before its own children are read,
     * and those children take their level from the in-memory object just updated.
     */
    public void updateSubTypeByParType(CommondityType parType){
    	CommondityType[] subTypeArray = null;
    	subTypeArray = getTypeArrayByParTypeId(parType.getId());
    	if(subTypeArray!=null){
    		for(int i=0;i<subTypeArray.length;i++){
    			CommondityType subType = subTypeArray[i];
    			subType.setLevel(parType.getLevel()+1);
    			hibernateTemplate.saveOrUpdate(subType);
    			CommondityType[] sub2TypeArray = null;
    			sub2TypeArray = getTypeArrayByParTypeId(subType.getId());
    			if(sub2TypeArray!=null){
    				for(int j=0;j<sub2TypeArray.length;j++){
    					CommondityType sub2Type = sub2TypeArray[j];
    					sub2Type.setLevel(subType.getLevel()+1);
    					hibernateTemplate.saveOrUpdate(sub2Type);
    					CommondityType[] sub3TypeArray = null;
    	    			sub3TypeArray = getTypeArrayByParTypeId(sub2Type.getId());
    	    			if(sub3TypeArray!=null){
    	    				for(int k=0;k<sub3TypeArray.length;k++){
    	    					CommondityType sub3Type = sub3TypeArray[k];
    	    					sub3Type.setLevel(sub2Type.getLevel()+1);
    	    					hibernateTemplate.saveOrUpdate(sub3Type);
    	    				}
    	    			}
    				}
    			}
    		}
    	}else{
    		return;
    	}
    }
    
    public void saveCommondityList(List<CommondityType> commTypeList){
    	hibernateTemplate.saveOrUpdateAll(commTypeList);
    }
    
    /**
     * Soft-deletes types together with their commondities. One bulk HQL update sets isDel to '1'
     * on every listed type, then one update per id does the same on the Commondity rows of that
     * type. All of this runs on a session opened here from the session factory and closed at the
     * end.
     */
    public void deleteTypeInArray(String[] typeIdArray){
    	String deleteCommHql = "update Commondity set isDel = '1' where commondityType.id = ";
    	// Writes one placeholder per id, so three ids give "in (?,?,?)". The first ? is written
    	// here, so the array must hold at least one id.
    	StringBuffer hql = new StringBuffer("update CommondityType set isDel = '1' where id in (?");
    	for(int i=1;i<typeIdArray.length;i++){
    		hql.append(",?");
    	}
    	hql.append(")");
    	
    	Session session =  hibernateTemplate.getSessionFactory().openSession();
    	
    	Query typeQuery = session.createQuery(hql.toString());
    	for(int i=0;i<typeIdArray.length;i++){
    		typeQuery.setString(i, typeIdArray[i]);
    	}
    	typeQuery.executeUpdate();
    	
    	for(String typeId : typeIdArray){
    		session.createQuery(deleteCommHql+"?").setString(0, typeId).executeUpdate();
    	}
    	session.close();
    }
    
    /** 获取类型以及类型中的商品数量 */
    public List<String[]> getTypeByCommCountDesc(){
    	return hibernateTemplate.executeFind(new HibernateCallback<List<String[]>>(){
			// This is an inner join, so types with no commondities are left out. The rest come
			// with the most commondities first.
			String sql = "SELECT t.ID,COUNT(t.ID) AS c FROM CFT_COMMONDITY c,CFT_COMMONDITY_TYPE t WHERE c.TYPE_ID = t.ID GROUP BY t.ID ORDER BY c desc";

			@Override
			public List<String[]> doInHibernate(Session session)
					throws HibernateException, SQLException {
				// The rows come as {ID, count}; the count is handed out as text.
				List<String[]> rows = new ArrayList<String[]>();
				for (Object[] row : (List<Object[]>) session.createSQLQuery(sql).list()) {
					// row[0] is cast to String, so the ID column must come back as text.
					rows.add(new String[] { (String) row[0], row[1].toString() });
				}
				return rows;
			}
		});
    }
    
    public void deleteAll(){
		// Removes only types that no Commondity references; the statement is run by the inherited
		// deleteByHql.
		String hql = "delete from CommondityType ct where ct.id not in (select c.commondityType.id from Commondity c where c.commondityType is not null)";
		deleteByHql(hql);
	}
}
