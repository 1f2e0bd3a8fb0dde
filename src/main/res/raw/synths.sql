CREATE TABLE synths (_id INTEGER PRIMARY KEY, maker TEXT, hints TEXT, link TEXT, level INTEGER);
INSERT INTO synths VALUES (1, 'Moog', '{"hint1":"Made in the USA","hint2":"Monophonic, 1970","hint3":"Minimoog Model D"}', 'https://en.wikipedia.org/wiki/Minimoog', 1);
INSERT INTO synths VALUES (2, 'Roland', '{"hint1":"Made in Japan","hint2":"Bass line, 1981","hint3":"Roland TB-303"}', 'https://en.wikipedia.org/wiki/Roland_TB-303', 1);
INSERT INTO synths VALUES (3, 'Korg', '{"hint1":"Made in Japan","hint2":"Patch cables, 1978","hint3":"Korg MS-20"}', '', 1);
INSERT INTO synths VALUES (4, 'Yamaha', '{"hint1":"Made in Japan","hint2":"FM synthesis, 1983","hint3":"Yamaha DX7"}', 'https://en.wikipedia.org/wiki/Yamaha_DX7', 1);
INSERT INTO synths VALUES (5, 'Sequential', '{"hint1":"Made in the USA","hint2":"Five voices, 1978","hint3":"Sequential Prophet-5"}', 'https://en.wikipedia.org/wiki/Prophet-5', 2);
INSERT INTO synths VALUES (6, 'Oberheim', '{"hint1":"Made in the USA","hint2":"Polyphonic, 1981","hint3":"Oberheim OB-Xa"}', 'https://en.wikipedia.org/wiki/Oberheim_OB-Xa', 2);
INSERT INTO synths VALUES (7, 'ARP', '{"hint1":"Made in the USA","hint2":"Duophonic, 1972","hint3":"ARP Odyssey"}', 'https://en.wikipedia.org/wiki/ARP_Odyssey', 2);
INSERT INTO synths VALUES (8, 'Elektron', '{"hint1":"Made in Sweden","hint2":"Four voices, 2012","hint3":"Elektron Analog Four"}', 'https://en.wikipedia.org/wiki/Elektron_(company)', 2);
