/*
 * Runs the client's login sequence against the O2O host. The WebSocket connection is opened and a
 * handler registered, then postLoginInfo and syncNews send REST posts addressed to
 * ServerResources.getO2OHost(). News arriving from the host is stored through the NewsService
 * obtained from ServiceFactory, matched on the remote news id.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.ServerResources;
import com.veldanex.server.communication.RESTClient;
import com.veldanex.server.communication.RetCode;
import com.veldanex.server.communication.entity.LoginInfo;
import com.veldanex.server.communication.entity.NewsRsp;
import com.veldanex.server.communication.entity.NewsVO;
import com.veldanex.server.communication.entity.Request;
import com.veldanex.server.communication.entity.Response;
import com.veldanex.server.messagehandler.INFOPublishHandler;
import com.veldanex.server.po.News;
import com.veldanex.server.websocket.DefaultWebSocketClient;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

@Service("loginService")
public class LoginService extends BaseService
{
    @Override
    protected Class getEntityClass()
    {
        // No entity class backs this service, so null is returned.
        return null;
    }
    
    public void login(){
        // Connects the WebSocket, registers INFOPublishHandler under its type code, posts the login
        // info and pulls the news. Any failure is only printed, so login never throws.
        try{
            //连接WebSocket
            DefaultWebSocketClient.getInstance().connect();
            DefaultWebSocketClient.getInstance().registerHandler(INFOPublishHandler.TYPE_CODE, new INFOPublishHandler());
            postLoginInfo();
            syncNews();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    private void postLoginInfo() throws UnknownHostException{
        // The local host's address, the install sequence from SysParamService and the current time
        // make up the login record; the response is not read.
        String ip = InetAddress.getLocalHost().getHostAddress();
        LoginInfo loginInfo = new LoginInfo(ip, ServiceFactory.getInstance().getSysParamService().getInstallSeq(),
            new Date(System.currentTimeMillis()));
        loginInfo.setDestHost(ServerResources.getO2OHost());
        loginInfo.setDestPath("login/clientLogin.rest");
        RESTClient.post(Response.class, loginInfo);
    }
    
    private void syncNews(){
        Request request = new Request();
        request.setDestHost(ServerResources.getO2OHost());
        request.setDestPath("info/syncNews.rest");
        NewsRsp response = (NewsRsp)RESTClient.post(NewsRsp.class, request);

       
        // A missing response, or any return code other than RetCode.SUCCESS, leaves local news
        // untouched.
        if (null == response || !response.getRetCode().equals(RetCode.SUCCESS.getCode()))
        {     
            return;
        }
        List<NewsVO> newsList = response.getNewsList();
        for(NewsVO vo : newsList){
            NewsService newsService = ServiceFactory.getInstance().getNewsService();
            // Only news not already stored under this newsId is saved. Existing rows keep their
            // title and time.
            News news = newsService.findByO2ONewsId(vo.getNewsId());
            if(news == null){
                news = new News();
                news.setCreateTime(vo.getCreateTime());
                news.setNewsId(vo.getNewsId());
                news.setTitle(vo.getTitle());
                newsService.save(news);
            }
        }
    }
}
