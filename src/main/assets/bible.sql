-- Sample Bible text written for this project: short summaries, not a translation. The books carry
-- their own ids; they are matched with the dictionary's by name.
CREATE TABLE books (id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE verses (book INTEGER, chapter INTEGER, verse INTEGER, text TEXT);
INSERT INTO books VALUES (1, 'Genesis'), (8, 'Ruth'), (41, 'Mark'), (65, 'Jude');
INSERT INTO verses VALUES
(1, 1, 1, 'At the start God makes the heavens and the earth.'),
(1, 1, 2, 'The earth is empty and dark, and the Spirit moves over the waters.'),
(1, 1, 3, 'God speaks, and there is light.'),
(1, 1, 4, 'God sees the light is good and parts it from the dark.'),
(1, 2, 1, 'So the heavens and the earth are finished.'),
(1, 2, 2, 'On the seventh day God rests from the work.'),
(1, 2, 3, 'God blesses the seventh day and makes it holy.'),
(1, 3, 1, 'The serpent, the craftiest of the animals, speaks to the woman.'),
(1, 3, 2, 'The woman answers that they may eat from the trees.'),
(1, 3, 3, 'But not from the tree in the middle of the garden.'),
(8, 1, 1, 'In the days of the judges a famine comes, and a man of Bethlehem goes to Moab.'),
(8, 1, 2, 'His name is Elimelech, his wife is Naomi, and they have two sons.'),
(8, 1, 3, 'Elimelech dies, and Naomi is left with her sons.'),
(8, 2, 1, 'Naomi has a rich kinsman named Boaz.'),
(8, 2, 2, 'Ruth asks to go to the fields to gather grain.'),
(8, 2, 3, 'She gathers in a field that belongs to Boaz.'),
(41, 1, 1, 'The start of the good news about Jesus.'),
(41, 1, 2, 'As the prophet wrote, a messenger goes ahead to prepare the way.'),
(41, 1, 3, 'A voice calls in the desert: make the paths straight.'),
(41, 2, 1, 'Some days later Jesus comes back to Capernaum.'),
(41, 2, 2, 'So many gather that there is no room, even at the door.'),
(41, 2, 3, 'Four men come carrying a man who cannot walk.'),
(65, 1, 1, 'Jude writes to those who are called and kept.'),
(65, 1, 2, 'Mercy, peace and love be yours in full.'),
(65, 1, 3, 'He urges them to hold on to the faith they were given.');
