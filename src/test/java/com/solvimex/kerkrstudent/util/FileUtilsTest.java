/*
 * Checks both lookups in FileUtils against its location data. findLocationById turns a province id
 * and a city id into their names, and findLocationByNames turns names back into ids.
 */
package com.solvimex.kerkrstudent.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solvimex.kerkrstudent.bean.LocationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void locationsAreFoundByIdsAndByNames() {
        LocationBean.LocationPair names = FileUtils.findLocationById("440000", "440300");
        assertEquals("广东省", names.getpName());
        assertEquals("深圳市", names.getcName());
        // A city id that does not belong to the given province yields null rather than a pair with
        // a missing name.
        assertNull(FileUtils.findLocationById("440000", "110100"));

        LocationBean.LocationIdPair ids = FileUtils.findLocationByNames("北京市", "北京", "北京市辖区");
        assertEquals("110000", ids.getpId());
        assertEquals("110100", ids.getcId());
        // a known province with an unknown city still gives the province
        ids = FileUtils.findLocationByNames("广东省", "佛山市", "佛山");
        assertEquals("440000", ids.getpId());
        assertNull(ids.getcId());
        // An unknown province yields null outright, whatever the city.
        assertNull(FileUtils.findLocationByNames("火星", "佛山市", "佛山"));
    }
}
