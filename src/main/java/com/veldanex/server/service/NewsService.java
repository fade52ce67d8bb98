/*
 * Saves News rows and reads them back, either by the remote newsId or all at once.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.News;

import java.util.List;

import org.springframework.stereotype.Service;

@Service("newsService")
public class NewsService extends BaseService{
    public void save(News news){
        hibernateTemplate.saveOrUpdate(news);
    }
    /**
     * Returns the first row when several share the id, and null when none does.
     */
    public News findByO2ONewsId(String o2oNewsId){
        List<News> resultList = hibernateTemplate.find("from News where newsId = ?", o2oNewsId);
        if(resultList == null || resultList.size() == 0){
            return null;
        }else{
            return resultList.get(0);
        }
    }
    @Override
    protected Class getEntityClass()
    {
        return News.class;
    }
    
    public List<News> findAllNews(){
    	// Returns the newest news first, ordered by createTime.
    	String hql = "from News order by createTime desc";
    	return hibernateTemplate.find(hql);
    }
}
