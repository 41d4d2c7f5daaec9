/*
 * Holds one ad-list reply: a result flag, a message, and a data object with a channel header, a
 * banner list and an advert list. Every field is public with a matching getter and setter, and the
 * nested types are static, so each can be built and filled on its own. Nothing here checks values:
 * object fields start null and sort starts at 0 until set, so readers must expect nulls.
 */
package com.meltelor.yes.uangcepat.model;

import java.util.List;

public final class AdData {

   public boolean result;
   public String message;
   public DataBean data;

   public final boolean isResult() {
      return result;
   }

   public final void setResult(boolean result) {
      this.result = result;
   }

   public final String getMessage() {
      return message;
   }

   public final void setMessage(String message) {
      this.message = message;
   }

   public final DataBean getData() {
      return data;
   }

   public final void setData(DataBean data) {
      this.data = data;
   }


   /**
    * Static nested, so it can be created without an enclosing AdData.
    */
   public static final class DataBean {
       public FlsChannelBean flsChannel;
       /**
        * The element type is left open, so callers get untyped items and must inspect or cast
        * them.
        */
       public List<?> bannerList;
       public List<AdvertListBean> advertList;

      public final FlsChannelBean getFlsChannel() {
         return flsChannel;
      }

      public final void setFlsChannel(FlsChannelBean flsChannel) {
         this.flsChannel = flsChannel;
      }

      public final List<?> getBannerList() {
         return bannerList;
      }

      public final void setBannerList(List<?> bannerList) {
         this.bannerList = bannerList;
      }

      public final List<AdvertListBean> getAdvertList() {
         return advertList;
      }

      public final void setAdvertList(List<AdvertListBean> advertList) {
         this.advertList = advertList;
      }


      public static final class FlsChannelBean {
          public String title;
          /**
           * The spacing values are strings, so any numeric use must parse them first.
           */
          public String spacingTop;
          public String spacingLeft;
          public String spacingRight;

         public final String getTitle() {
            return title;
         }

         public final void setTitle(String title) {
            this.title = title;
         }

         public final String getSpacingTop() {
            return spacingTop;
         }

         public final void setSpacingTop(String spacingTop) {
            this.spacingTop = spacingTop;
         }

         public final String getSpacingLeft() {
            return spacingLeft;
         }

         public final void setSpacingLeft(String spacingLeft) {
            this.spacingLeft = spacingLeft;
         }

         public final String getSpacingRight() {
            return spacingRight;
         }

         public final void setSpacingRight(String spacingRight) {
            this.spacingRight = spacingRight;
         }


      }

      public static final class AdvertListBean {
          public String imgUrl1;
          /**
           * amount and interestrate are kept as strings exactly as set, not as numbers.
           */
          public String amount;
          public String interestrate;
          /**
           * Defaults to 0 when never set; this class never orders advertList by it.
           */
          public int sort;
          public String contenttagurl1;
          public String title;
          public String url;

         public final String getImgUrl1() {
            return imgUrl1;
         }

         public final void setImgUrl1(String imgUrl1) {
            this.imgUrl1 = imgUrl1;
         }

         public final String getAmount() {
            return amount;
         }

         public final void setAmount(String amount) {
            this.amount = amount;
         }

         public final String getInterestrate() {
            return interestrate;
         }

         public final void setInterestrate(String interestrate) {
            this.interestrate = interestrate;
         }

         public final int getSort() {
            return sort;
         }

         public final void setSort(int sort) {
            this.sort = sort;
         }

         public final String getContenttagurl1() {
            return contenttagurl1;
         }

         public final void setContenttagurl1(String contenttagurl1) {
            this.contenttagurl1 = contenttagurl1;
         }

         public final String getTitle() {
            return title;
         }

         public final void setTitle(String title) {
            this.title = title;
         }

         public final String getUrl() {
            return url;
         }

         public final void setUrl(String url) {
            this.url = url;
         }


      }
   }
}
