/*
 * Reshapes emoji, template and search data from server responses and local records into the bean
 * types that lists and storage use, and splices native express ad views into list data. Each
 * method is static and builds its result from its arguments alone, except setEmojiInfoBeanList,
 * which replaces the emoji map held by the MyApplication singleton. The ad-splicing methods return
 * flat lists of wrapper items. Each item's type string ("HOT", "NEW", "ad", "end", "content",
 * "contentTwo") tells the consumer which of its fields holds data. The conversion methods copy a
 * fixed set of fields, and any field they skip keeps the new bean's default.
 */
package com.syvodor.chaojibiaoqing.util;

import com.syvodor.chaojibiaoqing.application.MyApplication;
import com.syvodor.chaojibiaoqing.model.AllTemplate;
import com.syvodor.chaojibiaoqing.model.AllTemplateObjectBean;
import com.syvodor.chaojibiaoqing.model.EmojiInfoAdBean;
import com.syvodor.chaojibiaoqing.model.EmojiInfoBean;
import com.syvodor.chaojibiaoqing.model.EmojiInfoDB;
import com.syvodor.chaojibiaoqing.model.EmojiInfoResultsBean;
import com.syvodor.chaojibiaoqing.model.MakeEmojiDB;
import com.syvodor.chaojibiaoqing.model.PackageDetailBean;
import com.syvodor.chaojibiaoqing.model.PackageObjectBean;
import com.syvodor.chaojibiaoqing.model.PackageObjectDB;
import com.syvodor.chaojibiaoqing.model.SearchEmojiBean;
import com.syvodor.chaojibiaoqing.model.SearchTextDB;
import com.syvodor.chaojibiaoqing.model.TopEmojiBean;
import com.syvodor.jslibrary.util.JSON;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so calls share no state inside this class and can run in any order.
 */
public class BeanUtil {
    /***
     * 处理热门和最新模板数据并插入广告位
     *
     * @param hotTemplateList
     * @param newTemplateList
     * @param adViews
     * @return
     */
    public static List<AllTemplate> getAllTemplateList(List<AllTemplateObjectBean> hotTemplateList,
                                                       List<AllTemplateObjectBean> newTemplateList,
                                                       List<NativeExpressADView> adViews) {
        // Items go in a fixed order: the hot section comes first, then the new section. Each
        // section is a named header item, then an optional ad item, then an optional "end" item
        // with the overflow.
        List<AllTemplate> allTemplateList = new ArrayList<>();
        if (hotTemplateList != null && hotTemplateList.size() > 0) {
            // Only a list longer than 12 is split. For 15 hot templates the output is HOT(indexes
            // 0..11), ad, end(12..14). For exactly 12 the else branch runs and no "end" item is
            // made.
            if (hotTemplateList.size() > 12) {
                // A fresh list is built for the first twelve, so the header item does not hold the
                // caller's list when a split happens.
                List<AllTemplateObjectBean> objectBeanList = new ArrayList<>();
                for (int i = 0; i < 12; i++) {
                    objectBeanList.add(hotTemplateList.get(i));
                }
                AllTemplate allTemplate = new AllTemplate();
                allTemplate.setName("热门模板");
                allTemplate.setType("HOT");
                allTemplate.setList(objectBeanList);
                allTemplateList.add(allTemplate);
                // The hot section takes the first ad view and the new section takes the last. With
                // a single ad view, both sections get the same view object.
                if (adViews != null && adViews.size() > 0) {
                    AllTemplate allTemplate2 = new AllTemplate();
                    allTemplate2.setType("ad");
                    allTemplate2.setNativeExpressADView(adViews.get(0));
                    allTemplateList.add(allTemplate2);
                }
                // The tail holds whatever lies past index 11, so for 13 templates it holds exactly
                // one, index 12. The "end" item gets no name, unlike the header.
                List<AllTemplateObjectBean> objectBeanList2 = new ArrayList<>();
                for (int i = 12; i < hotTemplateList.size(); i++) {
                    objectBeanList2.add(hotTemplateList.get(i));
                }
                AllTemplate allTemplate3 = new AllTemplate();
                allTemplate3.setType("end");
                allTemplate3.setList(objectBeanList2);
                allTemplateList.add(allTemplate3);
            } else {
                AllTemplate allTemplate = new AllTemplate();
                allTemplate.setName("热门模板");
                allTemplate.setType("HOT");
                // Here the caller's own list object goes to setList, not a copy made in this
                // method.
                allTemplate.setList(hotTemplateList);
                allTemplateList.add(allTemplate);
                // The ad follows the header even when there is no overflow. So a short list still
                // gives a header and an ad, but no "end" item.
                if (adViews != null && adViews.size() > 0) {
                    AllTemplate allTemplate2 = new AllTemplate();
                    allTemplate2.setType("ad");
                    allTemplate2.setNativeExpressADView(adViews.get(0));
                    allTemplateList.add(allTemplate2);
                }
            }
        }

        // Same split rule as the hot section, at the same threshold of 12. It only adds items
        // after any the hot section added, so a null or empty hot list leaves the new section
        // first.
        if (newTemplateList != null && newTemplateList.size() > 0) {
            if (newTemplateList.size() > 12) {
                List<AllTemplateObjectBean> objectBeanList = new ArrayList<>();
                for (int i = 0; i < 12; i++) {
                    objectBeanList.add(newTemplateList.get(i));
                }
                AllTemplate allTemplate = new AllTemplate();
                allTemplate.setName("最新模板");
                allTemplate.setType("NEW");
                allTemplate.setList(objectBeanList);
                allTemplateList.add(allTemplate);
                if (adViews != null && adViews.size() > 0) {
                    AllTemplate allTemplate2 = new AllTemplate();
                    allTemplate2.setType("ad");
                    // The last view is used, so with two or more ad views the two sections get
                    // different ads.
                    allTemplate2.setNativeExpressADView(adViews.get(adViews.size() - 1));
                    allTemplateList.add(allTemplate2);
                }
                List<AllTemplateObjectBean> objectBeanList2 = new ArrayList<>();
                for (int i = 12; i < newTemplateList.size(); i++) {
                    objectBeanList2.add(newTemplateList.get(i));
                }
                AllTemplate allTemplate3 = new AllTemplate();
                allTemplate3.setType("end");
                allTemplate3.setList(objectBeanList2);
                allTemplateList.add(allTemplate3);
            } else {
                AllTemplate allTemplate = new AllTemplate();
                allTemplate.setName("最新模板");
                allTemplate.setType("NEW");
                // As in the hot branch, the caller's list is passed through directly when it has
                // 12 or fewer entries.
                allTemplate.setList(newTemplateList);
                allTemplateList.add(allTemplate);
                if (adViews != null && adViews.size() > 0) {
                    AllTemplate allTemplate2 = new AllTemplate();
                    allTemplate2.setType("ad");
                    allTemplate2.setNativeExpressADView(adViews.get(adViews.size() - 1));
                    allTemplateList.add(allTemplate2);
                }
            }
        }

        // With both template lists null or empty, the result is empty. No ad item is ever added on
        // its own without a section before it.
        return allTemplateList;
    }

    /***
     *处理看点数据
     */
    public static void setEmojiInfoBeanList(List<EmojiInfoBean> list) {
        // The shared map is cleared before the list is read. So if list is null, list.size()
        // throws after the old entries are already gone.
        MyApplication.getInstance().clearMap();

        int innerSize = list.size();
        // The new map is filled fully here and only handed to the application at the end. An empty
        // list therefore installs an empty map.
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < innerSize; i++) {
            EmojiInfoBean emoji = list.get(i);
            // The key is the two ids joined by "_", so 1 with 23 and 12 with 3 stay apart. An
            // entry with the same pair replaces the earlier one, and the last wins.
            map.put(emoji.getEmojiId() + "_" + emoji.getPackageId(), emoji);
        }
        MyApplication.getInstance().setMapListEmoji(map);
    }

    /***
     *处理看点和真实表情数据
     */
    public static EmojiInfoDB getEmojiInfoDB(EmojiInfoBean emojiInfoBean) {
        // Copies eight fields, the ids, package name, size, both image URLs and the dimensions,
        // from an EmojiInfoBean into a new EmojiInfoDB. The source bean is not changed.
        EmojiInfoDB emojiInfoDB = new EmojiInfoDB();
        emojiInfoDB.setEmojiId(emojiInfoBean.getEmojiId());
        emojiInfoDB.setHeight(emojiInfoBean.getHeight());
        emojiInfoDB.setPackageId(emojiInfoBean.getPackageId());
        emojiInfoDB.setPackageName(emojiInfoBean.getPackageName());
        emojiInfoDB.setSize(emojiInfoBean.getSize());
        emojiInfoDB.setThirdImgUrl(emojiInfoBean.getThirdImgUrl());
        emojiInfoDB.setThirdImgUrlThumbs(emojiInfoBean.getThirdImgUrlThumbs());
        emojiInfoDB.setWidth(emojiInfoBean.getWidth());
        return emojiInfoDB;
    }

    /***
     *按来源类型转换为表情DB数据
     */
    public static EmojiInfoDB getEmojiInfoDB2(String type, Object object) {
        // The type string decides which bean class the object is cast to. A type that does not
        // match the object's class throws ClassCastException. A null or unknown type falls through
        // every branch and returns a new EmojiInfoDB with no fields set.
        EmojiInfoDB emojiInfoDB = new EmojiInfoDB();
        // The leaderboard source uses the key "bill" here, while getEmojiInfoAdBeanList below uses
        // "billboard". Callers must pass the key each method checks.
        if ("bill".equals(type)) {//排行榜
            TopEmojiBean emojiInfoBean = (TopEmojiBean) object;
            emojiInfoDB.setEmojiId(emojiInfoBean.getEmojiId());
            emojiInfoDB.setHeight(emojiInfoBean.getHeight());
            emojiInfoDB.setPackageId(emojiInfoBean.getPackageId());
            emojiInfoDB.setPackageName(emojiInfoBean.getPackageName());
            emojiInfoDB.setSize(emojiInfoBean.getSize());
            emojiInfoDB.setThirdImgUrl(emojiInfoBean.getThirdImgUrl());
            emojiInfoDB.setThirdImgUrlThumbs(emojiInfoBean.getThirdImgUrlThumbs());
            emojiInfoDB.setWidth(emojiInfoBean.getWidth());
        } else if ("item".equals(type)) {
            // "item" takes the same bean class as getEmojiInfoDB and copies the same eight fields.
            EmojiInfoBean emojiInfoBean = (EmojiInfoBean) object;
            emojiInfoDB.setEmojiId(emojiInfoBean.getEmojiId());
            emojiInfoDB.setHeight(emojiInfoBean.getHeight());
            emojiInfoDB.setPackageId(emojiInfoBean.getPackageId());
            emojiInfoDB.setPackageName(emojiInfoBean.getPackageName());
            emojiInfoDB.setSize(emojiInfoBean.getSize());
            emojiInfoDB.setThirdImgUrl(emojiInfoBean.getThirdImgUrl());
            emojiInfoDB.setThirdImgUrlThumbs(emojiInfoBean.getThirdImgUrlThumbs());
            emojiInfoDB.setWidth(emojiInfoBean.getWidth());
        } else if ("look".equals(type)) {//看点
            // Unlike the other branches, this returns the caller's object itself, not a new
            // record. Changes to the result affect the object that was passed in.
            return (EmojiInfoDB) object;
        } else if ("emotion".equals(type)) {//真实表情包
            EmojiInfoResultsBean emojiInfoBean = (EmojiInfoResultsBean) object;
            emojiInfoDB.setEmojiId(emojiInfoBean.getEmojiId());
            emojiInfoDB.setHeight(emojiInfoBean.getHeight());
            emojiInfoDB.setPackageId(emojiInfoBean.getPackageId());
            emojiInfoDB.setPackageName(emojiInfoBean.getPackageName());
            emojiInfoDB.setSize(emojiInfoBean.getSize());
            emojiInfoDB.setThirdImgUrl(emojiInfoBean.getThirdImgUrl());
            emojiInfoDB.setThirdImgUrlThumbs(emojiInfoBean.getThirdImgUrlThumbs());
            emojiInfoDB.setWidth(emojiInfoBean.getWidth());
        } else if ("like".equals(type)) {//表情包详情
            // Package detail beans carry the same eight fields, so the copy matches the other
            // branches field for field.
            PackageDetailBean emojiInfoBean = (PackageDetailBean) object;
            emojiInfoDB.setEmojiId(emojiInfoBean.getEmojiId());
            emojiInfoDB.setHeight(emojiInfoBean.getHeight());
            emojiInfoDB.setPackageId(emojiInfoBean.getPackageId());
            emojiInfoDB.setPackageName(emojiInfoBean.getPackageName());
            emojiInfoDB.setSize(emojiInfoBean.getSize());
            emojiInfoDB.setThirdImgUrl(emojiInfoBean.getThirdImgUrl());
            emojiInfoDB.setThirdImgUrlThumbs(emojiInfoBean.getThirdImgUrlThumbs());
            emojiInfoDB.setWidth(emojiInfoBean.getWidth());
        }
        return emojiInfoDB;
    }

    /***
     *表情包结果数据转换为表情DB数据
     */
    public static EmojiInfoDB getEmojiInfoDB3(EmojiInfoResultsBean topEmojiBean) {
        // Same eight-field copy as the "emotion" branch of getEmojiInfoDB2. Use it when the caller
        // already knows the bean type and has no type string.
        EmojiInfoDB emojiInfoDB = new EmojiInfoDB();
        emojiInfoDB.setEmojiId(topEmojiBean.getEmojiId());
        emojiInfoDB.setHeight(topEmojiBean.getHeight());
        emojiInfoDB.setPackageId(topEmojiBean.getPackageId());
        emojiInfoDB.setPackageName(topEmojiBean.getPackageName());
        emojiInfoDB.setSize(topEmojiBean.getSize());
        emojiInfoDB.setThirdImgUrl(topEmojiBean.getThirdImgUrl());
        emojiInfoDB.setThirdImgUrlThumbs(topEmojiBean.getThirdImgUrlThumbs());
        emojiInfoDB.setWidth(topEmojiBean.getWidth());
        return emojiInfoDB;
    }

    /***
     *最多取前4个表情包详情
     */
    public static List<PackageDetailBean> getPackageObjectDB(List<PackageDetailBean> list) {
        // Returns at most four details, always as a new list holding the same element objects.
        // Sizes 0 to 4 are copied whole. For 7 entries only indexes 0..3 are kept. A null list
        // gives an empty list.
        List<PackageDetailBean> packageDetailDBList = new ArrayList<>();
        if (list != null) {
            // The test is "< 5", so a list of exactly 4 takes the copy-all path. Both paths give
            // the same result at that size.
            if (list.size() < 5) {
                for (PackageDetailBean packageDetailBean : list) {
                    packageDetailDBList.add(packageDetailBean);
                }
            } else {
                for (int i = 0; i < 4; i++) {
                    PackageDetailBean packageDetailBean = list.get(i);
                    packageDetailDBList.add(packageDetailBean);
                }
            }
        }
        return packageDetailDBList;
    }


    /***
     * 处理搜索回来的数据
     *
     * @param list
     * @return
     */
    public static List<PackageObjectBean> getSearchEmojiBeanList(List<SearchEmojiBean> list) {
        // Builds one PackageObjectBean per search hit, in input order. Each image URL becomes its
        // own EmojiInfoResultsBean. A null list, or a hit with a null URL list, throws
        // NullPointerException during iteration.
        List<PackageObjectBean> packageObjectBeanList = new ArrayList<>();
        for (SearchEmojiBean searchEmojiBean : list) {
            PackageObjectBean packageObjectBean = new PackageObjectBean();
            packageObjectBean.setPackageId(searchEmojiBean.getPackageId());
            packageObjectBean.setTitle(searchEmojiBean.getTitle());
            // Search hits carry only URLs, so only URL, package id and name are set on each emoji.
            // Size and dimensions keep their defaults.
            List<String> stringList = searchEmojiBean.getThirdImgUrl();
            List<EmojiInfoResultsBean> emojiInfoResultsBeanList = new ArrayList<>();
            for (String thirdImgUrl : stringList) {
                EmojiInfoResultsBean emojiInfoResultsBean = new EmojiInfoResultsBean();
                emojiInfoResultsBean.setThirdImgUrl(thirdImgUrl);
                emojiInfoResultsBean.setPackageId(searchEmojiBean.getPackageId());
                emojiInfoResultsBean.setPackageName(searchEmojiBean.getTitle());
                // The package id is stored as the emoji id. Every emoji built from one hit shares
                // that id, so the id alone cannot tell them apart.
                emojiInfoResultsBean.setEmojiId(searchEmojiBean.getPackageId());
                emojiInfoResultsBeanList.add(emojiInfoResultsBean);
            }
            packageObjectBean.setEmojiInfoResults(emojiInfoResultsBeanList);
            packageObjectBeanList.add(packageObjectBean);
        }

        return packageObjectBeanList;
    }

    /***
     * 处理缓存表情包详情
     *
     * @param list
     * @return
     */
    public static List<PackageObjectBean> getPackageObjectDBList(List<PackageObjectDB> list) {
        // Turns cached package records back into PackageObjectBean. Each record's emoji details
        // are kept as JSON text and expanded here into EmojiInfoResultsBean entries. The list must
        // not be null.
        List<PackageObjectBean> packageObjectBeanList = new ArrayList<>();
        // Declared outside the loop but assigned fresh for each record that has detail text. A
        // record with null text never reads a value left from an earlier record.
        List<PackageDetailBean> packageDetailBeanList;
        for (PackageObjectDB packageObjectDB : list) {
            PackageObjectBean packageObjectBean = new PackageObjectBean();
            packageObjectBean.setPackageId(packageObjectDB.getPackageId());
            packageObjectBean.setTitle(packageObjectDB.getTitle());
            String packageDetails = packageObjectDB.getPackageDetails();
            // Each package gets its own new emoji list. A record with no detail text, or text that
            // yields no array, still produces a package with an empty emoji list rather than null.
            List<EmojiInfoResultsBean> emojiInfoResultsBeanList = new ArrayList<>();
            if (packageDetails != null) {
                // The stored text is read as an array of PackageDetailBean. A null result is
                // checked on the next line, not assumed away.
                packageDetailBeanList = JSON.parseArray(packageDetails, PackageDetailBean.class);
                if (packageDetailBeanList != null) {
                    for (PackageDetailBean packageDetailBean : packageDetailBeanList) {
                        // Only URL, package name, emoji id and package id are copied. Width,
                        // height and size from the detail bean are not carried over.
                        EmojiInfoResultsBean emojiInfoResultsBean = new EmojiInfoResultsBean();
                        emojiInfoResultsBean.setThirdImgUrl(packageDetailBean.getThirdImgUrl());
                        emojiInfoResultsBean.setPackageName(packageDetailBean.getPackageName());
                        emojiInfoResultsBean.setEmojiId(packageDetailBean.getEmojiId());
                        emojiInfoResultsBean.setPackageId(packageDetailBean.getPackageId());
                        emojiInfoResultsBeanList.add(emojiInfoResultsBean);
                    }
                }
            }
            packageObjectBean.setEmojiInfoResults(emojiInfoResultsBeanList);
            packageObjectBeanList.add(packageObjectBean);
        }
        return packageObjectBeanList;
    }

    /***
     * 处理DB数据为表情数据
     *
     * @param makeEmojiDB
     * @return
     */
    public static EmojiInfoDB getEmojiInfoBean(MakeEmojiDB makeEmojiDB) {
        // Maps a locally made emoji record to an EmojiInfoDB. The template id fills both the emoji
        // id and the package id. The output image URL becomes the main image and the download URL
        // becomes the thumbnail. Size, dimensions and package name stay unset.
        EmojiInfoDB emojiInfoBean = new EmojiInfoDB();
        emojiInfoBean.setEmojiId(makeEmojiDB.getTemplateId());
        emojiInfoBean.setPackageId(makeEmojiDB.getTemplateId());
        emojiInfoBean.setThirdImgUrl(makeEmojiDB.getOutImgUrl());
        emojiInfoBean.setThirdImgUrlThumbs(makeEmojiDB.getDownloadUrl());
        return emojiInfoBean;
    }

    /***
     * 处理数据
     *
     * @param searchTextDBList
     * @return
     */
    public static List<String> getListText(List<SearchTextDB> searchTextDBList) {
        // One string per record, in input order. A record whose text is null adds a null entry. A
        // null input list throws.
        List<String> list = new ArrayList<>();
        for (SearchTextDB searchTextDB : searchTextDBList) {
            list.add(searchTextDB.getSearchtext());
        }
        return list;
    }

    /***
     * 处理列表数据加入广告位
     */
    public static List<EmojiInfoAdBean> getEmojiInfoAdBeanList(String type, Object object, int tabShow, List<NativeExpressADView> adViews, Object object2) {
        // Splices at most one ad item into each list the chosen type builds, always from the last
        // ad view. A list of exactly 40 is split into its first 20, then the ad, then the rest.
        // Any other size gets the ad first, then all entries. An unknown type returns an empty
        // list.
        List<EmojiInfoAdBean> emojiInfoAdBeanList = new ArrayList<>();
        if ("look".equals(type)) {
            // Unchecked cast: the caller must pass a List of EmojiInfoBean for "look". Unlike the
            // "billboard" branch there is no null check, so a null list throws at size().
            List<EmojiInfoBean> emojiInfoBeanListLocal = (List<EmojiInfoBean>) object;
            // Only exactly 40 triggers the split. A page of 41 goes to the else branch and gets
            // the ad at the top. For 40 the result is content(0..19), ad, content(20..39).
            if (emojiInfoBeanListLocal.size() == 40) {
                List<EmojiInfoBean> emojiInfoBeanList = new ArrayList<>();
                for (int j = 0; j < 20; j++) {
                    emojiInfoBeanList.add(emojiInfoBeanListLocal.get(j));
                }
                // In the "look" and "billboard" branches a content item holds a whole sub-list. In
                // the "emotion" branch and for packages, each content item holds one package.
                EmojiInfoAdBean emojiInfoAdBean = new EmojiInfoAdBean();
                emojiInfoAdBean.setType("content");
                emojiInfoAdBean.setEmojiInfoBeanList(emojiInfoBeanList);
                emojiInfoAdBeanList.add(emojiInfoAdBean);

                if (adViews != null && adViews.size() > 0) {
                    EmojiInfoAdBean emojiInfoAdBean2 = new EmojiInfoAdBean();
                    emojiInfoAdBean2.setType("ad");
                    emojiInfoAdBean2.setNativeExpressADView(adViews.get(adViews.size() - 1));
                    emojiInfoAdBeanList.add(emojiInfoAdBean2);
                }

                List<EmojiInfoBean> emojiInfoBeanList2 = new ArrayList<>();
                // The loop runs to size(), which is 40 on this path, so the second block holds
                // exactly 20 entries.
                for (int j = 20; j < emojiInfoBeanListLocal.size(); j++) {
                    emojiInfoBeanList2.add(emojiInfoBeanListLocal.get(j));
                }
                EmojiInfoAdBean emojiInfoAdBean3 = new EmojiInfoAdBean();
                emojiInfoAdBean3.setType("content");
                emojiInfoAdBean3.setEmojiInfoBeanList(emojiInfoBeanList2);
                emojiInfoAdBeanList.add(emojiInfoAdBean3);
            } else {
                // With fewer or more than 40 entries, or an empty list, the ad leads. An empty
                // list still yields the ad, if any, followed by a content item with an empty list.
                if (adViews != null && adViews.size() > 0) {
                    EmojiInfoAdBean emojiInfoAdBean2 = new EmojiInfoAdBean();
                    emojiInfoAdBean2.setType("ad");
                    emojiInfoAdBean2.setNativeExpressADView(adViews.get(adViews.size() - 1));
                    emojiInfoAdBeanList.add(emojiInfoAdBean2);
                }
                List<EmojiInfoBean> emojiInfoBeanList2 = new ArrayList<>();
                for (int j = 0; j < emojiInfoBeanListLocal.size(); j++) {
                    emojiInfoBeanList2.add(emojiInfoBeanListLocal.get(j));
                }
                EmojiInfoAdBean emojiInfoAdBean3 = new EmojiInfoAdBean();
                emojiInfoAdBean3.setType("content");
                emojiInfoAdBean3.setEmojiInfoBeanList(emojiInfoBeanList2);
                emojiInfoAdBeanList.add(emojiInfoAdBean3);
            }
        } else if ("billboard".equals(type)) {
            // Unchecked cast to TopEmojiBean. A null or empty leaderboard list is skipped
            // entirely, and packages from object2 are still processed below.
            List<TopEmojiBean> topEmojiBeanListLocal = (List<TopEmojiBean>) object;
            if (topEmojiBeanListLocal != null && topEmojiBeanListLocal.size() > 0) {
                // Same 40/20 rule as the "look" branch, but the sub-lists go into the TopEmojiBean
                // field of the wrapper item.
                if (topEmojiBeanListLocal.size() == 40) {
                    List<TopEmojiBean> topEmojiBeanList = new ArrayList<>();
                    for (int j = 0; j < 20; j++) {
                        topEmojiBeanList.add(topEmojiBeanListLocal.get(j));
                    }
                    EmojiInfoAdBean emojiInfoAdBean = new EmojiInfoAdBean();
                    emojiInfoAdBean.setType("content");
                    emojiInfoAdBean.setTopEmojiBeanList(topEmojiBeanList);
                    emojiInfoAdBeanList.add(emojiInfoAdBean);

                    if (adViews != null && adViews.size() > 0) {
                        EmojiInfoAdBean emojiInfoAdBean2 = new EmojiInfoAdBean();
                        emojiInfoAdBean2.setType("ad");
                        emojiInfoAdBean2.setNativeExpressADView(adViews.get(adViews.size() - 1));
                        emojiInfoAdBeanList.add(emojiInfoAdBean2);
                    }

                    List<TopEmojiBean> topEmojiBeanList2 = new ArrayList<>();
                    for (int j = 20; j < topEmojiBeanListLocal.size(); j++) {
                        topEmojiBeanList2.add(topEmojiBeanListLocal.get(j));
                    }
                    EmojiInfoAdBean emojiInfoAdBean3 = new EmojiInfoAdBean();
                    emojiInfoAdBean3.setType("content");
                    emojiInfoAdBean3.setTopEmojiBeanList(topEmojiBeanList2);
                    emojiInfoAdBeanList.add(emojiInfoAdBean3);
                } else {
                    if (adViews != null && adViews.size() > 0) {
                        EmojiInfoAdBean emojiInfoAdBean2 = new EmojiInfoAdBean();
                        emojiInfoAdBean2.setType("ad");
                        emojiInfoAdBean2.setNativeExpressADView(adViews.get(adViews.size() - 1));
                        emojiInfoAdBeanList.add(emojiInfoAdBean2);
                    }

                    List<TopEmojiBean> topEmojiBeanList2 = new ArrayList<>();
                    for (int j = 0; j < topEmojiBeanListLocal.size(); j++) {
                        topEmojiBeanList2.add(topEmojiBeanListLocal.get(j));
                    }
                    EmojiInfoAdBean emojiInfoAdBean3 = new EmojiInfoAdBean();
                    emojiInfoAdBean3.setType("content");
                    emojiInfoAdBean3.setTopEmojiBeanList(topEmojiBeanList2);
                    emojiInfoAdBeanList.add(emojiInfoAdBean3);
                }
            }

            // The second source is appended after the leaderboard items. The same last ad view can
            // then show up twice in this list, once per source.
            List<PackageObjectBean> packageObjectBeanList = (List<PackageObjectBean>) object2;
            if (packageObjectBeanList != null && packageObjectBeanList.size() > 0) {
                // For 40 packages the output is 20 "contentTwo" items, the ad, then 20 more. That
                // is one wrapper item per package, not one per block.
                if (packageObjectBeanList.size() == 40) {
                    for (int j = 0; j < 20; j++) {
                        EmojiInfoAdBean emojiInfoAdBean = new EmojiInfoAdBean();
                        // "contentTwo" marks package items in this mixed list, so the consumer can
                        // tell them apart from the leaderboard "content" items earlier in the same
                        // list.
                        emojiInfoAdBean.setType("contentTwo");
                        emojiInfoAdBean.setPackageObjectBean(packageObjectBeanList.get(j));
                        emojiInfoAdBeanList.add(emojiInfoAdBean);
                    }
                    if (adViews != null && adViews.size() > 0) {
                        EmojiInfoAdBean emojiInfoAdBean2 = new EmojiInfoAdBean();
                        emojiInfoAdBean2.setType("ad");
                        emojiInfoAdBean2.setNativeExpressADView(adViews.get(adViews.size() - 1));
                        emojiInfoAdBeanList.add(emojiInfoAdBean2);
                    }
                    for (int j = 20; j < packageObjectBeanList.size(); j++) {
                        EmojiInfoAdBean emojiInfoAdBean3 = new EmojiInfoAdBean();
                        emojiInfoAdBean3.setType("contentTwo");
                        emojiInfoAdBean3.setPackageObjectBean(packageObjectBeanList.get(j));
                        emojiInfoAdBeanList.add(emojiInfoAdBean3);
                    }
                } else {
                    // For any count other than 40, including fewer, the ad comes before the first
                    // package item.
                    if (adViews != null && adViews.size() > 0) {
                        EmojiInfoAdBean emojiInfoAdBean2 = new EmojiInfoAdBean();
                        emojiInfoAdBean2.setType("ad");
                        emojiInfoAdBean2.setNativeExpressADView(adViews.get(adViews.size() - 1));
                        emojiInfoAdBeanList.add(emojiInfoAdBean2);
                    }
                    for (int j = 0; j < packageObjectBeanList.size(); j++) {
                        EmojiInfoAdBean emojiInfoAdBean3 = new EmojiInfoAdBean();
                        emojiInfoAdBean3.setType("contentTwo");
                        emojiInfoAdBean3.setPackageObjectBean(packageObjectBeanList.get(j));
                        emojiInfoAdBeanList.add(emojiInfoAdBean3);
                    }
                }
            }

        } else if ("emotion".equals(type)) {
            // Unchecked cast with no null check, so a null list throws at size(). Each package
            // becomes its own "content" item holding one PackageObjectBean.
            List<PackageObjectBean> packageObjectBeanList = (List<PackageObjectBean>) object;
            // For exactly 40 packages the ad sits after index 19. For any other count it is the
            // first item, and with no ad views the output is just the packages in order.
            if (packageObjectBeanList.size() == 40) {
                for (int j = 0; j < 20; j++) {
                    EmojiInfoAdBean emojiInfoAdBean = new EmojiInfoAdBean();
                    emojiInfoAdBean.setType("content");
                    emojiInfoAdBean.setPackageObjectBean(packageObjectBeanList.get(j));
                    emojiInfoAdBeanList.add(emojiInfoAdBean);
                }
                if (adViews != null && adViews.size() > 0) {
                    EmojiInfoAdBean emojiInfoAdBean2 = new EmojiInfoAdBean();
                    emojiInfoAdBean2.setType("ad");
                    emojiInfoAdBean2.setNativeExpressADView(adViews.get(adViews.size() - 1));
                    emojiInfoAdBeanList.add(emojiInfoAdBean2);
                }
                // Starts at 20 and runs to size(), so it picks up the remaining 20 packages of the
                // 40.
                for (int j = 20; j < packageObjectBeanList.size(); j++) {
                    EmojiInfoAdBean emojiInfoAdBean3 = new EmojiInfoAdBean();
                    emojiInfoAdBean3.setType("content");
                    emojiInfoAdBean3.setPackageObjectBean(packageObjectBeanList.get(j));
                    emojiInfoAdBeanList.add(emojiInfoAdBean3);
                }
            } else {
                // An empty package list yields only the ad item, or an empty result when no ad
                // views are given.
                if (adViews != null && adViews.size() > 0) {
                    EmojiInfoAdBean emojiInfoAdBean2 = new EmojiInfoAdBean();
                    emojiInfoAdBean2.setType("ad");
                    emojiInfoAdBean2.setNativeExpressADView(adViews.get(adViews.size() - 1));
                    emojiInfoAdBeanList.add(emojiInfoAdBean2);
                }
                for (int j = 0; j < packageObjectBeanList.size(); j++) {
                    EmojiInfoAdBean emojiInfoAdBean3 = new EmojiInfoAdBean();
                    emojiInfoAdBean3.setType("content");
                    emojiInfoAdBean3.setPackageObjectBean(packageObjectBeanList.get(j));
                    emojiInfoAdBeanList.add(emojiInfoAdBean3);
                }
            }
        }
        // Returns a new list, never null. It is empty when the type matches no branch or when no
        // data and no ads were added.
        return emojiInfoAdBeanList;
    }
}
