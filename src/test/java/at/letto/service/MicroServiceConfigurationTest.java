package at.letto.service;

import at.letto.service.rest.RestLoginService;
import at.letto.service.rest.RestSetupService;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class MicroServiceConfigurationTest {

    @Test
    void loginAndSetupClientsAreBuiltOnceFromTheirBaseUri() {
        MicroServiceConfiguration conf = new MicroServiceConfiguration("https://localhost:9095", "secret");
        assertEquals("https://localhost:9095", ((RestLoginService) conf.getLoginService()).getBaseUri());
        assertSame(conf.getLoginService(), conf.getLoginService());
        assertEquals("https://localhost:9096", ((RestSetupService) conf.getSetupService()).getBaseUri());
        assertSame(conf.getSetupService(), conf.getSetupService());
    }
}
