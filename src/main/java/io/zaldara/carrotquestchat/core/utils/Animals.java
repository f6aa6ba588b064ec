/*
 * Turns an anonymous visitor id of the form property-color-figure into a readable name, an icon
 * and a color. Three lookup tables are filled once from string and drawable resources when the
 * single shared instance is built. Properties and colors each hold a male and a female word form,
 * and figures hold a name, a gender and an icon. Each getter splits the id on hyphens and reads
 * the part it needs, and getAnimalName uses the figure's gender to pick the matching forms of the
 * other two words.
 */
package io.zaldara.carrotquestchat.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Собираем название анонимуса из идентификатора вида "property-color-figure"
 *
 * figure - wolf, dog, cat, fox, etc
 * property - 'honey', 'soft', 'tall', etc
 * color - 'red', 'yellow', etc
 *
 * Animals animals = Animals.getInstance();
 * animals.getAnimalName(animal_id);
 *
 */
public class Animals {

    /**
     * Property key such as honey, mapped to its word forms keyed by gender code m or f; 20
     * entries.
     */
    private HashMap<String, HashMap<String, String>> properties;
    /**
     * Figure key such as wolf, mapped to its display name, gender code and drawable id (stored as
     * a boxed Integer); 37 entries.
     */
    private HashMap<String, HashMap<String, Object>> names;
    /**
     * Color key such as red, mapped to its male and female words under m and f plus an ARGB int
     * under color; 15 entries.
     */
    private HashMap<String, HashMap<String, Object>> colors;

    private static Animals instance;

    /**
     * Keys inside the per-figure and per-color maps built by nameValue and colorValue.
     */
    private static String KEY_NAME = "name";
    private static String KEY_GENDER = "gender";
    private static String KEY_ICON = "icon";
    private static String KEY_COLOR = "color";

    /**
     * Gender codes that key the word forms; each figure carries one of them, which chooses the
     * form getAnimalName uses.
     */
    private static String GENDER_MALE = "m";
    private static String GENDER_FEMALE = "f";

    /**
     * Set by injection in the constructor; it is not private because Animals_MembersInjector
     * assigns it directly from the same package.
     */
    @Inject
    CarrotApp app;

    /**
     * Builds the instance on first use and returns the same one afterwards; all three tables are
     * loaded at that point, so the first call pays for every resource read.
     */
    public static Animals getInstance() {
        if (instance == null) {
            instance = new Animals();
        }
        return instance;
    }

    private Animals() {
        // Injection must come first: app is null until it runs, and the next line reads its
        // context.
        CarrotApp.getInstance().getAppComponent().inject(this);
        Context context = app.getApplicationContext();
        // The three tables are independent of each other, so their fill order does not matter.
        initProperties(context);
        initNames(context);
        initColor(context);
    }

    private void initProperties(Context context) {

        // Each property stores the masculine string resource under m and the feminine one under f,
        // taken from the paired resources ending in M and F.
        properties = new HashMap<>();
        properties.put("honey", propertyValue(context.getString(R.string.honeyM), context.getString(R.string.honeyF)));
        properties.put("sour", propertyValue(context.getString(R.string.sourM), context.getString(R.string.sourF)));
        properties.put("dark", propertyValue(context.getString(R.string.darkM), context.getString(R.string.darkF)));
        properties.put("friendly", propertyValue(context.getString(R.string.friendlyM), context.getString(R.string.friendlyF)));
        properties.put("cold", propertyValue(context.getString(R.string.coldM), context.getString(R.string.coldF)));
        properties.put("hot", propertyValue(context.getString(R.string.hotM), context.getString(R.string.hotF)));
        properties.put("fast", propertyValue(context.getString(R.string.fastM), context.getString(R.string.fastF)));
        properties.put("warm", propertyValue(context.getString(R.string.warmM), context.getString(R.string.warmF)));
        properties.put("soft", propertyValue(context.getString(R.string.softM), context.getString(R.string.softF)));
        properties.put("tall", propertyValue(context.getString(R.string.tallM), context.getString(R.string.tallF)));
        properties.put("low", propertyValue(context.getString(R.string.lowM), context.getString(R.string.lowF)));
        properties.put("big", propertyValue(context.getString(R.string.bigM), context.getString(R.string.bigF)));
        properties.put("small", propertyValue(context.getString(R.string.smallM), context.getString(R.string.smallF)));
        properties.put("air", propertyValue(context.getString(R.string.airM), context.getString(R.string.airF)));
        properties.put("kind", propertyValue(context.getString(R.string.kindM), context.getString(R.string.kindF)));
        properties.put("round", propertyValue(context.getString(R.string.roundM), context.getString(R.string.roundF)));
        properties.put("confident", propertyValue(context.getString(R.string.confidentM), context.getString(R.string.confidentF)));
        properties.put("pleasant", propertyValue(context.getString(R.string.pleasantM), context.getString(R.string.pleasantF)));
        properties.put("beautiful", propertyValue(context.getString(R.string.beautifulM), context.getString(R.string.beautifulF)));
        properties.put("iron", propertyValue(context.getString(R.string.ironM), context.getString(R.string.ironF)));


    }

    private void initNames(Context context) {
        // The gender given here alone selects word forms, so changing a figure's gender changes
        // the form of both its property and its color words.
        names = new HashMap<>();
        names.put("wolf", nameValue(context.getString(R.string.wolf), GENDER_MALE, R.drawable.ic_wolf));
        names.put("dog", nameValue(context.getString(R.string.dog), GENDER_FEMALE, R.drawable.ic_dog));
        names.put("fox", nameValue(context.getString(R.string.fox), GENDER_FEMALE, R.drawable.ic_fox));
        names.put("cat", nameValue(context.getString(R.string.cat), GENDER_MALE, R.drawable.ic_cat));
        names.put("badger", nameValue(context.getString(R.string.badger), GENDER_MALE, R.drawable.ic_badger));
        names.put("hare", nameValue(context.getString(R.string.hare), GENDER_MALE, R.drawable.ic_hare));
        names.put("raccoon", nameValue(context.getString(R.string.raccoon), GENDER_MALE, R.drawable.ic_raccoon));
        names.put("bear", nameValue(context.getString(R.string.bear), GENDER_MALE, R.drawable.ic_bear));
        names.put("whale", nameValue(context.getString(R.string.whale), GENDER_MALE, R.drawable.ic_whale));
        names.put("elk", nameValue(context.getString(R.string.elk), GENDER_MALE, R.drawable.ic_elk));
        names.put("squirrel", nameValue(context.getString(R.string.squirrel), GENDER_FEMALE, R.drawable.ic_squirrel));
        names.put("dolphin", nameValue(context.getString(R.string.dolphin), GENDER_MALE, R.drawable.ic_dolphin));
        names.put("hedgehog", nameValue(context.getString(R.string.hedgehog), GENDER_MALE, R.drawable.ic_hedgehog));
        names.put("rabbit", nameValue(context.getString(R.string.rabbit), GENDER_MALE, R.drawable.ic_rabbit));
        names.put("horse", nameValue(context.getString(R.string.horse), GENDER_FEMALE, R.drawable.ic_horse));
        names.put("mouse", nameValue(context.getString(R.string.mouse), GENDER_FEMALE, R.drawable.ic_mouse));
        names.put("cheetah", nameValue(context.getString(R.string.cheetah), GENDER_MALE, R.drawable.ic_cheetah));
        names.put("lion", nameValue(context.getString(R.string.lion), GENDER_MALE, R.drawable.ic_lion));
        names.put("elephant", nameValue(context.getString(R.string.elephant), GENDER_MALE, R.drawable.ic_elephant));
        names.put("antelope", nameValue(context.getString(R.string.antelope), GENDER_FEMALE, R.drawable.ic_antelope));
        names.put("giraffe", nameValue(context.getString(R.string.giraffe), GENDER_MALE, R.drawable.ic_giraffe));
        names.put("zebra", nameValue(context.getString(R.string.zebra), GENDER_FEMALE, R.drawable.ic_zebra));
        names.put("rhino", nameValue(context.getString(R.string.rhino), GENDER_MALE, R.drawable.ic_rhino));
        names.put("hippo", nameValue(context.getString(R.string.hippo), GENDER_MALE, R.drawable.ic_hippo));
        names.put("kangaroo", nameValue(context.getString(R.string.kangaroo), GENDER_MALE, R.drawable.ic_kangaroo));
        names.put("koala", nameValue(context.getString(R.string.koala), GENDER_FEMALE, R.drawable.ic_koala));
        names.put("eagle", nameValue(context.getString(R.string.eagle), GENDER_MALE, R.drawable.ic_eagle));
        names.put("duck", nameValue(context.getString(R.string.duck), GENDER_FEMALE, R.drawable.ic_duck));
        names.put("unicorn", nameValue(context.getString(R.string.unicorn), GENDER_MALE, R.drawable.ic_unicorn));
        names.put("dragon", nameValue(context.getString(R.string.dragon), GENDER_MALE, R.drawable.ic_dragon));
        names.put("tomato", nameValue(context.getString(R.string.tomato), GENDER_FEMALE, R.drawable.ic_tomato));
        names.put("pear", nameValue(context.getString(R.string.pear), GENDER_FEMALE, R.drawable.ic_pear));
        names.put("raspberry", nameValue(context.getString(R.string.raspberry), GENDER_FEMALE, R.drawable.ic_raspberry));
        names.put("watermelon", nameValue(context.getString(R.string.watermelon), GENDER_MALE, R.drawable.ic_watermelon));
        names.put("melon", nameValue(context.getString(R.string.melon), GENDER_FEMALE, R.drawable.ic_melon));
        names.put("cookie", nameValue(context.getString(R.string.cookie), GENDER_FEMALE, R.drawable.ic_cookie));
        names.put("sandwich", nameValue(context.getString(R.string.sandwich), GENDER_MALE, R.drawable.ic_sandwich));
    }

    private void initColor(Context context) {
        // Each color holds both word forms plus an opaque ARGB value; argb(255, 213, 0, 0) means
        // full alpha, red 213 and no green or blue.
        colors = new HashMap<>();
        colors.put("red", colorValue(context.getString(R.string.redM), context.getString(R.string.redF), Color.argb(255, 213, 0, 0)));
        colors.put("burgundy", colorValue(context.getString(R.string.burgundyM), context.getString(R.string.burgundyF), Color.argb(255, 183, 28, 28)));
        colors.put("crimson", colorValue(context.getString(R.string.crimsonM), context.getString(R.string.crimsonF), Color.argb(255, 244, 67, 54)));
        colors.put("pink", colorValue(context.getString(R.string.pinkM), context.getString(R.string.pinkF), Color.argb(255, 255, 64, 129)));
        colors.put("purple", colorValue(context.getString(R.string.purpleM), context.getString(R.string.purpleF), Color.argb(255, 171, 71, 188)));
        colors.put("lilac", colorValue(context.getString(R.string.lilacM), context.getString(R.string.lilacF), Color.argb(255, 94, 53, 177)));
        colors.put("blue", colorValue(context.getString(R.string.blueM), context.getString(R.string.blueF), Color.argb(255, 83, 109, 254)));
        colors.put("cyan", colorValue(context.getString(R.string.cyanM), context.getString(R.string.cyanF), Color.argb(255, 79, 195, 247)));
        colors.put("green", colorValue(context.getString(R.string.greenM), context.getString(R.string.greenF), Color.argb(255, 156, 204, 101)));
        colors.put("lime", colorValue(context.getString(R.string.limeM), context.getString(R.string.limeF), Color.argb(255, 220, 231, 117)));
        colors.put("yellow", colorValue(context.getString(R.string.yellowM), context.getString(R.string.yellowF), Color.argb(255, 255, 234, 0)));
        colors.put("orange", colorValue(context.getString(R.string.orangeM), context.getString(R.string.orangeF), Color.argb(255, 255, 171, 64)));
        colors.put("scarlet", colorValue(context.getString(R.string.scarletM), context.getString(R.string.scarletF), Color.argb(255, 255, 61, 0)));
        colors.put("brown", colorValue(context.getString(R.string.brownM), context.getString(R.string.brownF), Color.argb(255, 141, 110, 99)));
        colors.put("grey", colorValue(context.getString(R.string.greyM), context.getString(R.string.greyF), Color.argb(255, 120, 144, 156)));
    }


    /**
     * Returns a new two-entry map: m holds the male form and f holds the female form.
     */
    private HashMap<String, String> propertyValue(String valueMale, String valueFemale) {
        HashMap<String, String> map = new HashMap<>();
        map.put(GENDER_MALE, valueMale);
        map.put(GENDER_FEMALE, valueFemale);
        return map;
    }

    /**
     * Stores the icon as a boxed Integer under icon; the icon getters turn it back into an int
     * through its text.
     */
    private HashMap<String, Object> nameValue(String name, String gender, int icon) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_NAME, name);
        map.put(KEY_GENDER, gender);
        map.put(KEY_ICON, icon);
        return map;
    }

    /**
     * One map holds the words under m and f and the ARGB int under color, so a color's word is
     * read with the gender code and its value with KEY_COLOR.
     */
    private HashMap<String, Object> colorValue(String valueMale, String valueFemale, int color) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(GENDER_MALE, valueMale);
        map.put(GENDER_FEMALE, valueFemale);
        map.put(KEY_COLOR, color);
        return map;
    }

    public String getAnimalName(String nameAnimals) {
        // Index 0 is the property, 1 the color and 2 the figure. An id with fewer than three parts
        // throws ArrayIndexOutOfBoundsException, and any parts after the third are ignored.
        String animals[] = nameAnimals.split("-");
        // An unknown figure key yields null here, which causes a NullPointerException on the next
        // line.
        HashMap<String, Object> nameMap = names.get(animals[2]);
        String name = nameMap.get(KEY_NAME).toString();
        String gender = nameMap.get(KEY_GENDER).toString();
        HashMap<String, String> propertyMap = properties.get(animals[0]);
        // Picks the property form that matches the figure's gender; an unknown property key leaves
        // propertyMap null and throws NullPointerException here.
        String property = propertyMap.get(gender);

        HashMap<String, Object> colorMap = colors.get(animals[1]);
        // The color word is lowercased, as is the figure name below, while the property form is
        // used as stored.
        String colorName = colorMap.get(gender).toString().toLowerCase();
        // Example: for honey-red-fox, fox has gender f, so the result is the honeyF string, the
        // lowercased redF string and the lowercased fox name, joined by single spaces.
        return property + " " + colorName + " " + name.toLowerCase();
    }


    public Drawable getIcon(Context context, String nameAnimals) {
        String animals[] = nameAnimals.split("-");
        HashMap<String, Object> nameMap = names.get(animals[2]);
        // Only the figure part of the id matters; AppCompatResources resolves the id, which also
        // covers vector drawables on older Android versions.
        return AppCompatResources.getDrawable(context, Integer.valueOf(nameMap.get(KEY_ICON).toString()));
    }

    public int getDrawableId(String nameAnimals) {
        String animals[] = nameAnimals.split("-");
        HashMap<String, Object> nameMap = names.get(animals[2]);
        // Same lookup as getIcon, but returns the raw drawable id and leaves resolution to the
        // caller.
        return Integer.valueOf(nameMap.get(KEY_ICON).toString());
    }
    public int getColor(String nameAnimals) {
        String animals[] = nameAnimals.split("-");
        HashMap<String, Object> colorMap = colors.get(animals[1]);
        // Returns the stored ARGB int for the color part; for soft-grey-cat that is argb(255, 120,
        // 144, 156).
        return Integer.valueOf(colorMap.get(KEY_COLOR).toString());
    }
}
