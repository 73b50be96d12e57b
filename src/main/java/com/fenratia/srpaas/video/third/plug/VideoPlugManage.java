/*
 * Manager type whose constructor is private, so code outside this class cannot create it with new.
 */
package com.fenratia.srpaas.video.third.plug;

public class VideoPlugManage {

  //获取sdk实例
  public static VideoPlugManage getManager(){
    return null;
  }

  //sdk 初始化
  public void init(VideoConfiguration videoConfiguration){
  }

  private  VideoPlugManage(){}


}
