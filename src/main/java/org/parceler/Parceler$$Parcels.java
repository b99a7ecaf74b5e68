/*
 * Registers, for each model class the app passes around, a factory that wraps an instance in its
 * matching Parcelable wrapper. The constructor fills one HashMap from model Class to factory, and
 * get() hands that map to the Parceler runtime through the Repository interface, so the runtime
 * can look up a factory by an object's class. Each factory is a nested class with no state whose
 * buildParcelable just constructs the type-specific $$Parcelable wrapper around the given object.
 * Two pairs of classes share simple names (Image and News), so one of each pair is written with
 * its full package name, and their factories carry the $$0 and $$1 suffixes.
 */
package org.parceler;

import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.entities.Car$$Parcelable;
import com.sohu.auto.sohuauto.entities.City;
import com.sohu.auto.sohuauto.entities.City$$Parcelable;
import com.sohu.auto.sohuauto.entities.HelperToken;
import com.sohu.auto.sohuauto.entities.HelperToken$$Parcelable;
import com.sohu.auto.sohuauto.entities.MineToken;
import com.sohu.auto.sohuauto.entities.MineToken$$Parcelable;
import com.sohu.auto.sohuauto.entities.NetworkError;
import com.sohu.auto.sohuauto.entities.NetworkError$$Parcelable;
import com.sohu.auto.sohuauto.entities.Province;
import com.sohu.auto.sohuauto.entities.Province$$Parcelable;
import com.sohu.auto.sohuauto.entities.User;
import com.sohu.auto.sohuauto.entities.User$$Parcelable;
import com.sohu.auto.sohuauto.entities.forum.Comment;
import com.sohu.auto.sohuauto.entities.forum.Comment$$Parcelable;
import com.sohu.auto.sohuauto.entities.forum.Community;
import com.sohu.auto.sohuauto.entities.forum.Community$$Parcelable;
import com.sohu.auto.sohuauto.entities.forum.Image$$Parcelable;
import com.sohu.auto.sohuauto.entities.forum.Message;
import com.sohu.auto.sohuauto.entities.forum.Message$$Parcelable;
import com.sohu.auto.sohuauto.entities.forum.Tag;
import com.sohu.auto.sohuauto.entities.forum.Tag$$Parcelable;
import com.sohu.auto.sohuauto.entities.forum.Topic;
import com.sohu.auto.sohuauto.entities.forum.Topic$$Parcelable;
import com.sohu.auto.sohuauto.entities.forum.UserCar;
import com.sohu.auto.sohuauto.entities.forum.UserCar$$Parcelable;
import com.sohu.auto.sohuauto.entities.forum.UserCarModelView;
import com.sohu.auto.sohuauto.entities.forum.UserCarModelView$$Parcelable;
import com.sohu.auto.sohuauto.entities.forum.UserInfo;
import com.sohu.auto.sohuauto.entities.forum.UserInfo$$Parcelable;
import com.sohu.auto.sohuauto.entities.garage.Brand;
import com.sohu.auto.sohuauto.entities.garage.Brand$$Parcelable;
import com.sohu.auto.sohuauto.entities.garage.BrandGroup;
import com.sohu.auto.sohuauto.entities.garage.BrandGroup$$Parcelable;
import com.sohu.auto.sohuauto.entities.garage.Model;
import com.sohu.auto.sohuauto.entities.garage.Model$$Parcelable;
import com.sohu.auto.sohuauto.entities.garage.ModelGroup;
import com.sohu.auto.sohuauto.entities.garage.ModelGroup$$Parcelable;
import com.sohu.auto.sohuauto.entities.garage.Specs;
import com.sohu.auto.sohuauto.entities.garage.Specs$$Parcelable;
import com.sohu.auto.sohuauto.entities.garage.YearGroup;
import com.sohu.auto.sohuauto.entities.garage.YearGroup$$Parcelable;
import com.sohu.auto.sohuauto.entities.myDynamic.MinePicture;
import com.sohu.auto.sohuauto.entities.myDynamic.MinePicture$$Parcelable;
import com.sohu.auto.sohuauto.entities.news.AtlasImage;
import com.sohu.auto.sohuauto.entities.news.AtlasImage$$Parcelable;
import com.sohu.auto.sohuauto.entities.news.BannerActivity;
import com.sohu.auto.sohuauto.entities.news.BannerActivity$$Parcelable;
import com.sohu.auto.sohuauto.entities.news.Feed;
import com.sohu.auto.sohuauto.entities.news.Feed$$Parcelable;
import com.sohu.auto.sohuauto.entities.news.News$$Parcelable;
import com.sohu.auto.sohuauto.entities.news.NewsColumn;
import com.sohu.auto.sohuauto.entities.news.NewsColumn$$Parcelable;
import com.sohu.auto.sohuauto.entities.news.NewsDetailInfo;
import com.sohu.auto.sohuauto.entities.news.NewsDetailInfo$$Parcelable;
import com.sohu.auto.sohuauto.entities.news.NewsDetailInfo$ImgBean$$Parcelable;
import com.sohu.auto.sohuauto.entities.news.NewsDetailInfo$VideoBean$$Parcelable;
import com.sohu.auto.sohuauto.modules.rexxar.widget.gallery.Image;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarCompareTrimItem;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarCompareTrimItem$$Parcelable;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean$$Parcelable;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPic;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPic$$Parcelable;
import com.sohu.auto.sohuauto.modules.searchcar.entities.NewCarInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.NewCarInfo$$Parcelable;
import com.sohu.auto.sohuauto.modules.searchcar.entities.News;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar$$Parcelable;
import com.sohu.auto.sohuauto.modules.violationquery.entities.DelegationCaptcha;
import com.sohu.auto.sohuauto.modules.violationquery.entities.DelegationCaptcha$$Parcelable;
import com.sohu.auto.sohuauto.modules.violationquery.entities.LoginInfo;
import com.sohu.auto.sohuauto.modules.violationquery.entities.LoginInfo$$Parcelable;
import com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams;
import com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams$$Parcelable;
import com.sohu.auto.sohuauto.modules.violationquery.entities.QueryLoginInfo;
import com.sohu.auto.sohuauto.modules.violationquery.entities.QueryLoginInfo$$Parcelable;
import com.sohu.auto.sohuauto.modules.violationquery.entities.QueryParams;
import com.sohu.auto.sohuauto.modules.violationquery.entities.QueryParams$$Parcelable;
import com.sohu.auto.sohuauto.modules.violationquery.entities.Violation;
import com.sohu.auto.sohuauto.modules.violationquery.entities.Violation$$Parcelable;
import com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult;
import com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult$$Parcelable;
import com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult;
import com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult$$Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcels.ParcelableFactory;

/**
 * Implements Parceler's Repository contract with ParcelableFactory as the value type, so the whole
 * registry is exposed as a single map rather than through a method per type.
 */
public class Parceler$$Parcels implements Repository<ParcelableFactory> {
  /**
   * Keys are raw Class objects and values are raw factories, so the compiler does not check that a
   * key matches its factory's type parameter. A mismatched pair still compiles, and the factory's
   * bridge method then throws ClassCastException when it is handed an object of the key's class.
   * Lookup uses exact Class equality, so a subclass of a listed type is its own key and finds
   * nothing here.
   */
  private final Map<Class, ParcelableFactory> map$$0 = new HashMap<Class, ParcelableFactory>();

  /**
   * Fills the map once per instance, pairing each model class with a fresh factory of the same
   * type. The keys are all distinct; if a class were listed twice, HashMap would keep only the
   * later factory. The order of the puts has no effect on lookups.
   */
  public Parceler$$Parcels() {
    map$$0.put(UserCarModelView.class, new UserCarModelView$$Parcelable$$0());
    map$$0.put(Topic.class, new Topic$$Parcelable$$0());
    map$$0.put(QueryLoginInfo.class, new QueryLoginInfo$$Parcelable$$0());
    map$$0.put(NewsColumn.class, new NewsColumn$$Parcelable$$0());
    map$$0.put(NewCarInfo.class, new NewCarInfo$$Parcelable$$0());
    // Image here is the gallery widget Image from the imports, served by Image$$Parcelable$$0. The
    // forum Image is registered separately below under its full name.
    map$$0.put(Image.class, new Image$$Parcelable$$0());
    map$$0.put(User.class, new User$$Parcelable$$0());
    map$$0.put(Community.class, new Community$$Parcelable$$0());
    // Unqualified News resolves through the imports to the searchcar entities News, whose factory
    // is News$$Parcelable$$0. The news-package News is keyed separately further down.
    map$$0.put(News.class, new News$$Parcelable$$0());
    map$$0.put(QueryExtraParams.class, new QueryExtraParams$$Parcelable$$0());
    map$$0.put(Specs.class, new Specs$$Parcelable$$0());
    map$$0.put(MinePicture.class, new MinePicture$$Parcelable$$0());
    map$$0.put(Feed.class, new Feed$$Parcelable$$0());
    map$$0.put(NewsDetailInfo.class, new NewsDetailInfo$$Parcelable$$0());
    map$$0.put(Car.class, new Car$$Parcelable$$0());
    map$$0.put(CarPic.class, new CarPic$$Parcelable$$0());
    map$$0.put(LoginInfo.class, new LoginInfo$$Parcelable$$0());
    map$$0.put(ViolationQueryResult.class, new ViolationQueryResult$$Parcelable$$0());
    map$$0.put(NetworkError.class, new NetworkError$$Parcelable$$0());
    // The full package name is required here because the simple name Image is already bound to the
    // gallery widget class. The forum Image uses the $$1 factory, which builds the forum
    // Image$$Parcelable imported at the top.
    map$$0.put(com.sohu.auto.sohuauto.entities.forum.Image.class, new Image$$Parcelable$$1());
    map$$0.put(Model.class, new Model$$Parcelable$$0());
    map$$0.put(Tag.class, new Tag$$Parcelable$$0());
    map$$0.put(Violation.class, new Violation$$Parcelable$$0());
    map$$0.put(City.class, new City$$Parcelable$$0());
    map$$0.put(BannerActivity.class, new BannerActivity$$Parcelable$$0());
    map$$0.put(AtlasImage.class, new AtlasImage$$Parcelable$$0());
    map$$0.put(ModelGroup.class, new ModelGroup$$Parcelable$$0());
    map$$0.put(HelperToken.class, new HelperToken$$Parcelable$$0());
    // Nested classes are keyed by their Outer.Inner form. The factory class name drops the outer
    // name, so VideoBean$$Parcelable$$0 handles NewsDetailInfo.VideoBean.
    map$$0.put(NewsDetailInfo.VideoBean.class, new VideoBean$$Parcelable$$0());
    map$$0.put(Brand.class, new Brand$$Parcelable$$0());
    map$$0.put(Comment.class, new Comment$$Parcelable$$0());
    map$$0.put(Message.class, new Message$$Parcelable$$0());
    // The second News type is spelled in full for the same reason as the forum Image. Its factory
    // carries the $$1 suffix so that its name does not clash with the searchcar News factory.
    map$$0.put(com.sohu.auto.sohuauto.entities.news.News.class, new News$$Parcelable$$1());
    map$$0.put(ViolationQueryErrorResult.class, new ViolationQueryErrorResult$$Parcelable$$0());
    map$$0.put(UserCar.class, new UserCar$$Parcelable$$0());
    map$$0.put(BrandGroup.class, new BrandGroup$$Parcelable$$0());
    map$$0.put(DelegationCaptcha.class, new DelegationCaptcha$$Parcelable$$0());
    map$$0.put(CarCompareTrimItem.class, new CarCompareTrimItem$$Parcelable$$0());
    map$$0.put(Province.class, new Province$$Parcelable$$0());
    map$$0.put(UserInfo.class, new UserInfo$$Parcelable$$0());
    map$$0.put(SearchByConditionCar.class, new SearchByConditionCar$$Parcelable$$0());
    map$$0.put(YearGroup.class, new YearGroup$$Parcelable$$0());
    // Like VideoBean, the inner ImgBean of NewsDetailInfo gets its own entry. Registering
    // NewsDetailInfo alone does not cover its nested classes, since each Class is a separate key.
    map$$0.put(NewsDetailInfo.ImgBean.class, new ImgBean$$Parcelable$$0());
    map$$0.put(QueryParams.class, new QueryParams$$Parcelable$$0());
    map$$0.put(MineToken.class, new MineToken$$Parcelable$$0());
    map$$0.put(CarModelPraisedetailBean.class, new CarModelPraisedetailBean$$Parcelable$$0());
  }

  /**
   * Returns the same map instance the constructor filled, not a copy, so every caller shares one
   * registry. Changes made through the returned map would affect later lookups on this object.
   */
  @Override
  public Map<Class, ParcelableFactory> get() {
    return map$$0;
  }

  /**
   * Each nested factory follows one pattern: it has no fields, so a single instance can serve
   * every call, and buildParcelable builds a new wrapper on each call. The return type narrows
   * from Parcelable to the concrete wrapper class, which Java permits as a covariant override. For
   * example, wrapping a YearGroup yields a fresh YearGroup$$Parcelable built from that input.
   */
  private static final class YearGroup$$Parcelable$$0 implements ParcelableFactory<YearGroup> {
    @Override
    public YearGroup$$Parcelable buildParcelable(YearGroup input) {
      return new YearGroup$$Parcelable(input);
    }
  }

  /**
   * Pairs with the ViolationQueryResult key in the constructor. The object is passed to the
   * wrapper unchanged, so any handling of null or of field values happens in
   * ViolationQueryResult$$Parcelable, not here.
   */
  private static final class ViolationQueryResult$$Parcelable$$0 implements ParcelableFactory<ViolationQueryResult> {
    @Override
    public ViolationQueryResult$$Parcelable buildParcelable(ViolationQueryResult input) {
      return new ViolationQueryResult$$Parcelable(input);
    }
  }

  /**
   * Error results of the violation query get a factory separate from the successful results above,
   * since each concrete class needs its own key and wrapper.
   */
  private static final class ViolationQueryErrorResult$$Parcelable$$0 implements ParcelableFactory<ViolationQueryErrorResult> {
    @Override
    public ViolationQueryErrorResult$$Parcelable buildParcelable(ViolationQueryErrorResult input) {
      return new ViolationQueryErrorResult$$Parcelable(input);
    }
  }

  private static final class Violation$$Parcelable$$0 implements ParcelableFactory<Violation> {
    @Override
    public Violation$$Parcelable buildParcelable(Violation input) {
      return new Violation$$Parcelable(input);
    }
  }

  /**
   * The input type is written as NewsDetailInfo.VideoBean, while the wrapper is named in the
   * binary form NewsDetailInfo$VideoBean$$Parcelable, the name under which it is imported as a
   * separate class.
   */
  private static final class VideoBean$$Parcelable$$0 implements ParcelableFactory<NewsDetailInfo.VideoBean> {
    @Override
    public NewsDetailInfo$VideoBean$$Parcelable buildParcelable(NewsDetailInfo.VideoBean input) {
      return new NewsDetailInfo$VideoBean$$Parcelable(input);
    }
  }

  private static final class UserInfo$$Parcelable$$0 implements ParcelableFactory<UserInfo> {
    @Override
    public UserInfo$$Parcelable buildParcelable(UserInfo input) {
      return new UserInfo$$Parcelable(input);
    }
  }

  private static final class UserCarModelView$$Parcelable$$0 implements ParcelableFactory<UserCarModelView> {
    @Override
    public UserCarModelView$$Parcelable buildParcelable(UserCarModelView input) {
      return new UserCarModelView$$Parcelable(input);
    }
  }

  private static final class UserCar$$Parcelable$$0 implements ParcelableFactory<UserCar> {
    @Override
    public UserCar$$Parcelable buildParcelable(UserCar input) {
      return new UserCar$$Parcelable(input);
    }
  }

  /**
   * Keyed by the top-level User entity. The forum UserInfo and UserCar types have their own
   * factories and are never reached through this one.
   */
  private static final class User$$Parcelable$$0 implements ParcelableFactory<User> {
    @Override
    public User$$Parcelable buildParcelable(User input) {
      return new User$$Parcelable(input);
    }
  }

  private static final class Topic$$Parcelable$$0 implements ParcelableFactory<Topic> {
    @Override
    public Topic$$Parcelable buildParcelable(Topic input) {
      return new Topic$$Parcelable(input);
    }
  }

  private static final class Tag$$Parcelable$$0 implements ParcelableFactory<Tag> {
    @Override
    public Tag$$Parcelable buildParcelable(Tag input) {
      return new Tag$$Parcelable(input);
    }
  }

  private static final class Specs$$Parcelable$$0 implements ParcelableFactory<Specs> {
    @Override
    public Specs$$Parcelable buildParcelable(Specs input) {
      return new Specs$$Parcelable(input);
    }
  }

  private static final class SearchByConditionCar$$Parcelable$$0 implements ParcelableFactory<SearchByConditionCar> {
    @Override
    public SearchByConditionCar$$Parcelable buildParcelable(SearchByConditionCar input) {
      return new SearchByConditionCar$$Parcelable(input);
    }
  }

  private static final class QueryParams$$Parcelable$$0 implements ParcelableFactory<QueryParams> {
    @Override
    public QueryParams$$Parcelable buildParcelable(QueryParams input) {
      return new QueryParams$$Parcelable(input);
    }
  }

  private static final class QueryLoginInfo$$Parcelable$$0 implements ParcelableFactory<QueryLoginInfo> {
    @Override
    public QueryLoginInfo$$Parcelable buildParcelable(QueryLoginInfo input) {
      return new QueryLoginInfo$$Parcelable(input);
    }
  }

  /**
   * Matches the put of QueryExtraParams.class, which is a different key from QueryParams. As in
   * every factory here, the input goes straight to the wrapper constructor with no checks.
   */
  private static final class QueryExtraParams$$Parcelable$$0 implements ParcelableFactory<QueryExtraParams> {
    @Override
    public QueryExtraParams$$Parcelable buildParcelable(QueryExtraParams input) {
      return new QueryExtraParams$$Parcelable(input);
    }
  }

  private static final class Province$$Parcelable$$0 implements ParcelableFactory<Province> {
    @Override
    public Province$$Parcelable buildParcelable(Province input) {
      return new Province$$Parcelable(input);
    }
  }

  /**
   * Wraps only the NewsDetailInfo object itself. Its nested ImgBean and VideoBean types use their
   * own factories when they are wrapped on their own.
   */
  private static final class NewsDetailInfo$$Parcelable$$0 implements ParcelableFactory<NewsDetailInfo> {
    @Override
    public NewsDetailInfo$$Parcelable buildParcelable(NewsDetailInfo input) {
      return new NewsDetailInfo$$Parcelable(input);
    }
  }

  private static final class NewsColumn$$Parcelable$$0 implements ParcelableFactory<NewsColumn> {
    @Override
    public NewsColumn$$Parcelable buildParcelable(NewsColumn input) {
      return new NewsColumn$$Parcelable(input);
    }
  }

  /**
   * Handles the news-package News. The unqualified News$$Parcelable in the return type resolves
   * through the imports to that package's wrapper, so the input and wrapper types agree even
   * though the class name is shared.
   */
  private static final class News$$Parcelable$$1 implements ParcelableFactory<com.sohu.auto.sohuauto.entities.news.News> {
    @Override
    public News$$Parcelable buildParcelable(com.sohu.auto.sohuauto.entities.news.News input) {
      return new News$$Parcelable(input);
    }
  }

  /**
   * Handles the searchcar News, which the bare News name refers to in this file. Its wrapper is
   * therefore written with the full package name, the reverse of the $$1 factory above.
   */
  private static final class News$$Parcelable$$0 implements ParcelableFactory<News> {
    @Override
    public com.sohu.auto.sohuauto.modules.searchcar.entities.News$$Parcelable buildParcelable(News input) {
      return new com.sohu.auto.sohuauto.modules.searchcar.entities.News$$Parcelable(input);
    }
  }

  private static final class NewCarInfo$$Parcelable$$0 implements ParcelableFactory<NewCarInfo> {
    @Override
    public NewCarInfo$$Parcelable buildParcelable(NewCarInfo input) {
      return new NewCarInfo$$Parcelable(input);
    }
  }

  private static final class NetworkError$$Parcelable$$0 implements ParcelableFactory<NetworkError> {
    @Override
    public NetworkError$$Parcelable buildParcelable(NetworkError input) {
      return new NetworkError$$Parcelable(input);
    }
  }

  private static final class ModelGroup$$Parcelable$$0 implements ParcelableFactory<ModelGroup> {
    @Override
    public ModelGroup$$Parcelable buildParcelable(ModelGroup input) {
      return new ModelGroup$$Parcelable(input);
    }
  }

  private static final class Model$$Parcelable$$0 implements ParcelableFactory<Model> {
    @Override
    public Model$$Parcelable buildParcelable(Model input) {
      return new Model$$Parcelable(input);
    }
  }

  private static final class MineToken$$Parcelable$$0 implements ParcelableFactory<MineToken> {
    @Override
    public MineToken$$Parcelable buildParcelable(MineToken input) {
      return new MineToken$$Parcelable(input);
    }
  }

  private static final class MinePicture$$Parcelable$$0 implements ParcelableFactory<MinePicture> {
    @Override
    public MinePicture$$Parcelable buildParcelable(MinePicture input) {
      return new MinePicture$$Parcelable(input);
    }
  }

  private static final class Message$$Parcelable$$0 implements ParcelableFactory<Message> {
    @Override
    public Message$$Parcelable buildParcelable(Message input) {
      return new Message$$Parcelable(input);
    }
  }

  private static final class LoginInfo$$Parcelable$$0 implements ParcelableFactory<LoginInfo> {
    @Override
    public LoginInfo$$Parcelable buildParcelable(LoginInfo input) {
      return new LoginInfo$$Parcelable(input);
    }
  }

  /**
   * Same shape as the VideoBean factory: an inner-class input and a wrapper with a binary name.
   * The $$0 suffix is unique among the factory class names, so no qualifier is needed.
   */
  private static final class ImgBean$$Parcelable$$0 implements ParcelableFactory<NewsDetailInfo.ImgBean> {
    @Override
    public NewsDetailInfo$ImgBean$$Parcelable buildParcelable(NewsDetailInfo.ImgBean input) {
      return new NewsDetailInfo$ImgBean$$Parcelable(input);
    }
  }

  /**
   * Factory for the forum Image, which is keyed under its full name in the constructor. The return
   * type Image$$Parcelable is the forum wrapper imported at the top, not the gallery one.
   */
  private static final class Image$$Parcelable$$1 implements ParcelableFactory<com.sohu.auto.sohuauto.entities.forum.Image> {
    @Override
    public Image$$Parcelable buildParcelable(com.sohu.auto.sohuauto.entities.forum.Image input) {
      return new Image$$Parcelable(input);
    }
  }

  /**
   * Factory for the gallery widget Image, the class the bare Image name means here. Because the
   * imported Image$$Parcelable belongs to the forum package, the gallery wrapper must be spelled
   * in full.
   */
  private static final class Image$$Parcelable$$0 implements ParcelableFactory<Image> {
    @Override
    public com.sohu.auto.sohuauto.modules.rexxar.widget.gallery.Image$$Parcelable buildParcelable(Image input) {
      return new com.sohu.auto.sohuauto.modules.rexxar.widget.gallery.Image$$Parcelable(input);
    }
  }

  private static final class HelperToken$$Parcelable$$0 implements ParcelableFactory<HelperToken> {
    @Override
    public HelperToken$$Parcelable buildParcelable(HelperToken input) {
      return new HelperToken$$Parcelable(input);
    }
  }

  private static final class Feed$$Parcelable$$0 implements ParcelableFactory<Feed> {
    @Override
    public Feed$$Parcelable buildParcelable(Feed input) {
      return new Feed$$Parcelable(input);
    }
  }

  private static final class DelegationCaptcha$$Parcelable$$0 implements ParcelableFactory<DelegationCaptcha> {
    @Override
    public DelegationCaptcha$$Parcelable buildParcelable(DelegationCaptcha input) {
      return new DelegationCaptcha$$Parcelable(input);
    }
  }

  private static final class Community$$Parcelable$$0 implements ParcelableFactory<Community> {
    @Override
    public Community$$Parcelable buildParcelable(Community input) {
      return new Community$$Parcelable(input);
    }
  }

  private static final class Comment$$Parcelable$$0 implements ParcelableFactory<Comment> {
    @Override
    public Comment$$Parcelable buildParcelable(Comment input) {
      return new Comment$$Parcelable(input);
    }
  }

  /**
   * City and Province are separate keys, so wrapping a City never goes through the Province
   * factory.
   */
  private static final class City$$Parcelable$$0 implements ParcelableFactory<City> {
    @Override
    public City$$Parcelable buildParcelable(City input) {
      return new City$$Parcelable(input);
    }
  }

  private static final class CarPic$$Parcelable$$0 implements ParcelableFactory<CarPic> {
    @Override
    public CarPic$$Parcelable buildParcelable(CarPic input) {
      return new CarPic$$Parcelable(input);
    }
  }

  private static final class CarModelPraisedetailBean$$Parcelable$$0 implements ParcelableFactory<CarModelPraisedetailBean> {
    @Override
    public CarModelPraisedetailBean$$Parcelable buildParcelable(CarModelPraisedetailBean input) {
      return new CarModelPraisedetailBean$$Parcelable(input);
    }
  }

  private static final class CarCompareTrimItem$$Parcelable$$0 implements ParcelableFactory<CarCompareTrimItem> {
    @Override
    public CarCompareTrimItem$$Parcelable buildParcelable(CarCompareTrimItem input) {
      return new CarCompareTrimItem$$Parcelable(input);
    }
  }

  /**
   * Keyed by the top-level Car entity. UserCar and SearchByConditionCar are distinct classes with
   * their own entries, since keys never match across types.
   */
  private static final class Car$$Parcelable$$0 implements ParcelableFactory<Car> {
    @Override
    public Car$$Parcelable buildParcelable(Car input) {
      return new Car$$Parcelable(input);
    }
  }

  private static final class BrandGroup$$Parcelable$$0 implements ParcelableFactory<BrandGroup> {
    @Override
    public BrandGroup$$Parcelable buildParcelable(BrandGroup input) {
      return new BrandGroup$$Parcelable(input);
    }
  }

  private static final class Brand$$Parcelable$$0 implements ParcelableFactory<Brand> {
    @Override
    public Brand$$Parcelable buildParcelable(Brand input) {
      return new Brand$$Parcelable(input);
    }
  }

  private static final class BannerActivity$$Parcelable$$0 implements ParcelableFactory<BannerActivity> {
    @Override
    public BannerActivity$$Parcelable buildParcelable(BannerActivity input) {
      return new BannerActivity$$Parcelable(input);
    }
  }

  /**
   * To add a new model type, write a factory class like this one and add a matching put in the
   * constructor; without the put, lookups for that class find no entry here.
   */
  private static final class AtlasImage$$Parcelable$$0 implements ParcelableFactory<AtlasImage> {
    @Override
    public AtlasImage$$Parcelable buildParcelable(AtlasImage input) {
      return new AtlasImage$$Parcelable(input);
    }
  }
}
